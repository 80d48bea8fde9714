/*
 * Holds the four share fields, created empty or from an album or an article. Fields start as empty
 * strings, so the no-argument form never holds null. The two mapping constructors copy whatever
 * the source getters return.
 */
package com.sollatro.im.ace.umeng;

import com.sollatro.im.ace.data.table.AlbumBase;
import com.sollatro.im.ace.data.table.Article;

import java.io.Serializable;

/**
 * 分享的内容: 链接、图标、标题与描述
 */
public class ShareContent implements Serializable {
    public String shareUrl = "";
    public String shareIcon = "";
    public String shareTitle = "";
    public String shareDes = "";

    public ShareContent() {
    }

    public ShareContent(AlbumBase album) {
        this.shareUrl = album.getUrl();
        this.shareIcon = album.getSimg();
        this.shareTitle = album.getTitle();
        // The album description is a fixed text rather than anything taken from the album.
        this.shareDes = "每个人都有一个画家梦";
    }

    public ShareContent(Article article) {
        this.shareUrl = article.getLinkDisplay();
        this.shareIcon = article.getCover();
        this.shareTitle = article.getTitle();
        this.shareDes = article.getDescriptionDisplay();
    }
}
