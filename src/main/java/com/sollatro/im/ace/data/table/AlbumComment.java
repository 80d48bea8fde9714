/*
 * Maps a comment record for both Gson and an ORMLite table named albumcomment, keyed by id. The
 * commenter arrives as a user object from JSON, but only its text form in userStr is a column, so
 * getUserObj rebuilds the object from that text whenever user is null, as it is on a row read back
 * from the table.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "albumcomment")
public class AlbumComment extends Base implements Serializable {
    //数据库id
    @SerializedName(value = "id")
    @DatabaseField(id = true)
    public long id = 0;

    @SerializedName(value = "askid")
    @DatabaseField
    public long askid = 0;

    @SerializedName(value = "answerid")
    @DatabaseField
    public long answerid = 0;


    @SerializedName(value = "description")
    @DatabaseField
    public String description = "";

    /**
     * Held as a String, not a boolean, so checks must compare against the exact text in the JSON.
     */
    @SerializedName(value = "isasker")
    @DatabaseField
    public String isasker = "";


    @SerializedName(value = "creator")
    @DatabaseField
    public long creator = 0;

    //创建时间
    @SerializedName(value = "created")
    @DatabaseField
    public String created = "";

    //    状态
    @SerializedName(value = "status")
    @DatabaseField
    public int status = 1;

    /**
     * Not a column, so it is lost when the row is stored; userStr must hold the text for
     * getUserObj to recover it.
     */
    @SerializedName(value = "user")
    public User user = null;

    @DatabaseField
    public String userStr = "";


    public AlbumComment() {
    }

    public long getAnswerid() {
        return answerid;
    }

    public long getAskid() {
        return askid;
    }

    public String getCreated() {
        return created;
    }

    public long getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getIsasker() {
        return isasker;
    }

    public int getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public User getUserObj() {
        // Parses only while user is null and then caches, so setUserStr has no effect once a user
        // is held. There is no exception handling here, so whatever JSONUtils.fromJson throws
        // reaches the caller.
        if (user == null) {
            user = JSONUtils.fromJson(userStr, User.class);
        }
        return user;
    }

    public String getUserStr() {
        return userStr;
    }

    public void setAnswerid(long answerid) {
        this.answerid = answerid;
    }

    public void setAskid(long askid) {
        this.askid = askid;
    }

    public void setCreated(String created) {
        this.created = created;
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

    public void setIsasker(String isasker) {
        this.isasker = isasker;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }
}
