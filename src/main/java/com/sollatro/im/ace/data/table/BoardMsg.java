/*
 * Maps a message-board post for Gson and an ORMLite table named boardmsg, keyed by id. The user
 * and replybm objects arrive as nested JSON and are not columns; their text forms userStr and
 * replybmStr are the stored columns. getUserObj and getReplybmObj parse that text back into the
 * same fields on demand, catching and logging any failure. The nested ReplybmEntity carries its
 * own id, creator, content and user.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.JSONUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "boardmsg")
public class BoardMsg extends Base implements Serializable {


    //数据库id
    @DatabaseField(id = true)
    public long id = 0;

    @DatabaseField
    @SerializedName(value = "uid")
    public long uid = 0;

    @DatabaseField
    @SerializedName(value = "content")
    public String content = "";

    @DatabaseField
    @SerializedName(value = "cover")
    public String cover = "";


    @DatabaseField
    @SerializedName(value = "creator")
    public long creator = 0;


    @DatabaseField
    @SerializedName(value = "status")
    public int status = 1;


    /**
     * Unlike the other strings here it has no initializer, so it stays null unless the JSON or
     * setCreated supplies it.
     */
    @DatabaseField
    @SerializedName(value = "created")
    public String created;


    /**
     * Typed as UserBase, not the User class used by AlbumComment and ChatMsg; not a column, so it
     * is null on rows read from the table.
     */
    @SerializedName(value = "user")
    public UserBase user;

    @DatabaseField
    public String userStr = "";


    @SerializedName(value = "replybm")
    public ReplybmEntity replybm;

    @DatabaseField
    public String replybmStr = "";

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated() {
        return created;
    }

    public long getCreator() {
        return creator;
    }

    public long getId() {
        return id;
    }

    public ReplybmEntity getReplybm() {
        return replybm;
    }

    /**
     * Parses replybmStr only while replybm is null and keeps the result. Any Throwable is logged
     * and the current, possibly null, replybm is returned, so a failed parse is retried on the
     * next call.
     */
    public ReplybmEntity getReplybmObj() {
        try {
            if (replybm == null) {
                replybm = JSONUtils.fromJson(replybmStr, ReplybmEntity.class);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return replybm;
    }


    public String getReplybmStr() {
        return replybmStr;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public UserBase getUser() {
        return user;
    }

    /**
     * Same lazy pattern as getReplybmObj, reading userStr into user and caching it.
     */
    public UserBase getUserObj() {
        try {
            if (user == null) {
                user = JSONUtils.fromJson(userStr, UserBase.class);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return user;
    }

    public String getUserStr() {
        return userStr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReplybm(ReplybmEntity replybm) {
        this.replybm = replybm;
    }

    public void setReplybmStr(String replybmStr) {
        this.replybmStr = replybmStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }

    /**
     * Minimal Gson shape with a string id; the user fields of the outer class and of ReplybmEntity
     * are declared as UserBase, not as this type.
     */
    public static class UserEntity {
        @SerializedName(value = "id")
        public String id;

        @SerializedName(value = "nickname")
        public String nickname;

        @SerializedName(value = "avatar")
        public String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Serializable, which the outer class needs because its replybm field is not transient; its
     * own user is filled in the same Gson pass as the rest of the entity.
     */
    public static class ReplybmEntity implements Serializable {
        @SerializedName(value = "id")
        public String id;

        @SerializedName(value = "creator")
        public String creator;

        @SerializedName(value = "content")
        public String content;

        @SerializedName(value = "user")
        public UserBase user;

        public String getContent() {
            return content;
        }

        public String getCreator() {
            return creator;
        }

        public String getId() {
            return id;
        }

        public UserBase getUser() {
            return user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser(UserBase user) {
            this.user = user;
        }
    }
}
