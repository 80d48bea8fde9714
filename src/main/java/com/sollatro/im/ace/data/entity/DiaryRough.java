/*
 * Holds the diary being edited together with the chosen local image URI string.
 */
package com.sollatro.im.ace.data.entity;

import com.sollatro.im.ace.data.table.AlbumBase;

import java.io.Serializable;

/**
 * 编辑中的日记: 日记本身(新日记为fake), 以及新选的本地图片(uriStr)
 */
public class DiaryRough implements Serializable {
    public AlbumBase diary;
    /**
     * Starts empty rather than null.
     */
    public String uriStr = "";

    public AlbumBase getDiary() {
        return diary;
    }

    public void setDiary(AlbumBase diary) {
        this.diary = diary;
    }

    public String getUriStr() {
        return uriStr;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }
}
