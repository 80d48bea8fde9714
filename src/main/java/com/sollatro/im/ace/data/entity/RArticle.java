/*
 * Describes an article that Gson reads from JSON and ORMLite stores in the table named article,
 * with the string id as primary key. The first five columns carry no @SerializedName key. The tags
 * list and the nested author object are filled only from JSON and are not columns.
 */
package com.sollatro.im.ace.data.entity;

import com.sollatro.im.ace.data.table.Base;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "article")
public class RArticle extends Base implements Serializable {
    @DatabaseField
    public String usersr = "";
    @DatabaseField
    public String tagsstr = "";
    @DatabaseField
    public String link = "";
    @DatabaseField
    public String name = "";
    @DatabaseField
    public long createtime = 0;
    /**
     * id=true makes this string the primary key, so ORMLite queries, updates and deletes by id
     * match rows on it.
     */
    @SerializedName("id")
    @DatabaseField(id = true)
    public String id;
    @SerializedName("type")
    @DatabaseField
    public String type;
    @SerializedName("askid")
    @DatabaseField
    public String askid;
    @SerializedName("asktitle")
    @DatabaseField
    public String asktitle;
    @SerializedName("creator")
    @DatabaseField
    public String creator;
    @SerializedName("title")
    @DatabaseField
    public String title;
    @SerializedName("description")
    @DatabaseField
    public String description;
    @SerializedName("originalurl")
    @DatabaseField
    public String originalurl;
    @SerializedName("cover")
    @DatabaseField
    public String cover;
    /**
     * clicks, ups and comments are held as strings, not numbers.
     */
    @SerializedName("clicks")
    @DatabaseField
    public String clicks;
    @SerializedName("ups")
    @DatabaseField
    public String ups;
    @SerializedName("comments")
    @DatabaseField
    public String comments;

    @SerializedName("created")
    @DatabaseField
    public String created;
    @SerializedName("updated")
    @DatabaseField
    public String updated;
    @SerializedName("status")
    @DatabaseField
    public String status;
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("user")
    public UserEntity user;

    /**
     * Author data nested in the article JSON, read by Gson only. Unlike UserRaw, it keeps id,
     * follow, followed and albums as strings.
     */
    public static class UserEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("email")
        public String email;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("albums")
        public String albums;
        @SerializedName("age")
        public int age;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("citypath")
        public String citypath;
        @SerializedName("follow")
        public String follow;
        @SerializedName("followed")
        public String followed;
        @SerializedName("gender")
        public int gender;
        @SerializedName("intro")
        public String intro;
        @SerializedName("created")
        public String created;
        @SerializedName("tags")
        public List<String> tags;
    }
}
