/*
 * Maps an article record, stored in an ORMLite table named paper, to and from Gson JSON. Scalar
 * fields are both columns and JSON keys, while tags and user come only from JSON and are not
 * stored; tagsstr and usersr are columns with no annotated JSON key. Counters such as clicks, ups
 * and comments are held as strings. Display helpers derive presentation values: a formatted
 * creation time, the question title as the description, and a link built from the id when none is
 * set.
 */
package com.sollatro.im.ace.data.table;

import android.text.TextUtils;

import com.sollatro.im.ace.data.util.LinkUtils;
import com.sollatro.im.ace.util.FormatUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, and so does the nested UserEntity, which Java serialization needs
 * because the user field is not transient.
 */
@DatabaseTable(tableName = "paper")
public class Article extends Base implements Serializable {

    @SerializedName(value = "tags")
    public List<String> tags;
    /**
     * Typed with the nested Article.UserEntity, not the User class used by AlbumComment and
     * ChatMsg.
     */
    @SerializedName(value = "user")
    public UserEntity user;

    //    文章ID
    @SerializedName(value = "id")
    @DatabaseField(id = true)
    public long id = 0;

    //标题
    @SerializedName(value = "title")
    @DatabaseField
    public String title = "";


    //    文章封面
    @SerializedName(value = "cover")
    @DatabaseField
    public String cover = "";


    //    描述
    @SerializedName(value = "description")
    @DatabaseField
    public String description = "";

    //    原文链接
    @SerializedName(value = "originalurl")
    @DatabaseField
    public String originalurl = "";

    //	原问题id
    @SerializedName(value = "askid")
    @DatabaseField
    public long askid = 0;

    //    原问题标题
    @SerializedName(value = "asktitle")
    @DatabaseField
    public String asktitle = "";

    //    类型
    @SerializedName(value = "type")
    @DatabaseField
    public String type = "";

    //    浏览量
    @SerializedName(value = "clicks")
    @DatabaseField
    public String clicks = "";

    //    点赞量
    @SerializedName(value = "ups")
    @DatabaseField
    public String ups = "";

    //    评论量
    @SerializedName(value = "comments")
    @DatabaseField
    public String comments = "";

    //    更新日期
    @SerializedName(value = "updated")
    @DatabaseField
    public String updated = "";

    //    创建者id
    @SerializedName(value = "creator")
    @DatabaseField
    public long creator = 0;

    //    创建时间
    @SerializedName(value = "created")
    @DatabaseField
    public String created = "";

    //    状态
    @SerializedName(value = "status")
    @DatabaseField
    public int status = 0;


    @DatabaseField
    public String usersr = "";

    /**
     * Likewise, no code here keeps tagsstr and the tags list in step.
     */
    @DatabaseField
    public String tagsstr = "";

    /**
     * Empty by default; getLinkDisplay overwrites it with a built link the first time it is read
     * while empty.
     */
    @DatabaseField
    public String link = "";

    @DatabaseField
    public String name = "";

    /**
     * Numeric time, separate from the created string; getCreatetimeDisplay hands it to new Date,
     * which reads it as milliseconds since the epoch.
     */
    @DatabaseField
    public long createtime = 0;

    public Article() {
    }

    public long getAskid() {
        return askid;
    }

    public String getAsktitle() {
        return asktitle;
    }

    public String getClicks() {
        return clicks;
    }

    public String getComments() {
        return comments;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated() {
        return created;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getCreatetimeDisplay() {
        // 0 is the only value treated as unset: createtime 0 gives "-", while any other value,
        // even a negative one, is formatted.
        return createtime == 0 ? "-" : FormatUtils.formatDate(new Date(createtime));
    }

    public long getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    // 显示用的描述取原问题标题
    public String getDescriptionDisplay() {
        // The description field is not consulted, so an empty asktitle shows as empty even when
        // description has text.
        return asktitle;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    // 没有链接时按文章id生成
    public String getLinkDisplay() {
        // TextUtils.isEmpty is true for null as well as "", so a link left null by Gson or by
        // setLink(null) is rebuilt too.
        if (TextUtils.isEmpty(link)) {
            // Writes the built value back into link, so getLink returns it afterwards and a later
            // save of this object stores it; with id 0 the link is built from 0.
            link = LinkUtils.buildArticleApiLink(id);
        }
        return link;
    }

    public String getName() {
        return name;
    }

    public String getOriginalurl() {
        return originalurl;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTagsstr() {
        return tagsstr;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUps() {
        return ups;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getUsersr() {
        return usersr;
    }

    public void setAskid(long askid) {
        this.askid = askid;
    }

    public void setAsktitle(String asktitle) {
        this.asktitle = asktitle;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalurl(String originalurl) {
        this.originalurl = originalurl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTagsstr(String tagsstr) {
        this.tagsstr = tagsstr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUps(String ups) {
        this.ups = ups;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setUsersr(String usersr) {
        this.usersr = usersr;
    }

    /**
     * Gson-only author shape with no initializers, so keys absent from the JSON leave the strings
     * and the tags list null and gender and age at 0. id, follow, albums and followed are strings
     * here, unlike the long id of Article itself.
     */
    public static class UserEntity implements Serializable {
        @SerializedName(value = "id")
        public String id;

        @SerializedName(value = "citypath")
        public String citypath;

        @SerializedName(value = "nickname")
        public String nickname;

        @SerializedName(value = "avatar")
        public String avatar;

        @SerializedName(value = "email")
        public String email;

        @SerializedName(value = "mobile")
        public String mobile;

        @SerializedName(value = "tags")
        public List<String> tags;

        @SerializedName(value = "gender")
        public int gender;

        @SerializedName(value = "birthday")
        public String birthday;

        @SerializedName(value = "age")
        public int age;

        @SerializedName(value = "intro")
        public String intro;

        @SerializedName(value = "follow")
        public String follow;

        @SerializedName(value = "albums")
        public String albums;

        @SerializedName(value = "followed")
        public String followed;

        @SerializedName(value = "created")
        public String created;

    }
}
