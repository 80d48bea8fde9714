/*
 * Holds one album picture as both a Gson-mapped record and a set of ORMLite columns. Scalar fields
 * are columns, while the creator and tag objects arrive from JSON into usero and tago, which carry
 * no @DatabaseField and so are not stored. Their text forms are kept in the userStr and tag
 * columns, and getUsero and getTago parse that text back into the same fields on first use and
 * cache it. Height and width are stored as strings and converted on each read, and hasSize
 * combines the two. The nested UserEntity gives a flat, Gson-only shape for user JSON.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.util.NumUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Implements Serializable, so the cached usero and tago objects, which are not transient, are part
 * of its serialized form; their contents must be serializable for that to succeed.
 */
public class AlbumBase extends Base implements Serializable {


    //数据库id
    @SerializedName(value = "id")
    @DatabaseField(id = true)
    public long id = 0;


    @SerializedName(value = "url")
    @DatabaseField
    public String url = "";


    @SerializedName(value = "simg")
    @DatabaseField
    public String simg = "";

    @SerializedName(value = "smimg")
    @DatabaseField
    public String smimg = "";
    @SerializedName(value = "title")
    @DatabaseField
    public String title = "";

    //照片所属的问题id，如果0代表个人专辑图片
    @SerializedName(value = "askid")
    @DatabaseField
    public long askid = 0;

    //	评论
    @SerializedName(value = "comments")
    @DatabaseField
    public int comments = 0;

    @DatabaseField
    public String height = "0";
    /**
     * Stored as text like height; getWidth converts it.
     */
    @DatabaseField
    public String width = "0";

    //    创建者对象
    @SerializedName(value = "user")
    public User usero = null;


    //    相关标签
    @SerializedName(value = "tag")
    public HashMap tago = null;

    //    相关标签
    @SerializedName(value = "tagstr")
    @DatabaseField
    public String tag = "";


    /**
     * Text read from the userstr key and stored as a column; getUsero parses it into usero, which
     * is not a column itself.
     */
    @SerializedName(value = "userstr")
    @DatabaseField
    public String userStr = "";


    //点赞量
    @SerializedName(value = "likes")
    @DatabaseField
    public int likes = 0;

    //浏览量
    @SerializedName(value = "clicks")
    @DatabaseField
    public int clicks = 0;


    @SerializedName(value = "creator")
    @DatabaseField
    public long creator = 0;

    @SerializedName(value = "created")
    @DatabaseField
    public String created = "";

    @DatabaseField
    public boolean followed = false;

    @DatabaseField
    public boolean uped = false;

    @DatabaseField
    public long createTime = 0;



    @DatabaseField
    public boolean fake = false;

    public boolean isFake() {
        return fake;
    }

    public AlbumBase() {
    }

    public long getAskid() {
        return askid;
    }

    public int getClicks() {
        return clicks;
    }

    public int getComments() {
        return comments;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getCreated() {
        return created;
    }

    public long getCreator() {
        return creator;
    }

    /**
     * Converts the text through NumUtils.toInt on every call with no caching; hasSize treats a
     * result of 0 as no known size.
     */
    public int getHeight() {
        return NumUtils.toInt(height);

    }

    public long getId() {
        return id;
    }

    public int getLikes() {
        return likes;
    }







    public String getSimg() {
        return simg;
    }


    public String getSmimg() {
        return smimg;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Parses the tag column into tago only while tago is null, then keeps the result, so a later
     * setTag is not reflected until setTago(null) clears the cache.
     */
    public HashMap getTago() {
        if (tago == null) {
            try {
                tago = GsonUtils.getInstance().fromJson(tag, HashMap.class);
            } catch (Throwable e) {
                // Any Throwable is only logged; tago stays null and the next call parses again.
                LogUtils.e(e);
            }
        }
        return tago;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserStr() {
        return userStr;
    }

    /**
     * Uses GsonUtils.getInstance(), not the helper used by getTago. A failure is logged and returns
     * null, and a later call parses again.
     */
    public User getUsero() {
        // A non-null usero, whether Gson filled it from the user key or setUsero set it, is
        // returned as is without reading userStr.
        if (usero == null) {
            try {
                usero = GsonUtils.getInstance().fromJson(userStr, User.class);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
        return usero;
    }

    public int getWidth() {
        return NumUtils.toInt(width);
    }

    /**
     * Both sides must be non-zero: if getWidth returns 0 the result is false whatever the height
     * is. A negative value still counts as a size, since only zero is rejected.
     */
    public boolean hasSize() {
        return getHeight() != 0 && getWidth() != 0;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isUped() {
        return uped;
    }

    public void setAskid(long askid) {
        this.askid = askid;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }



    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setSimg(String simg) {
        this.simg = simg;
    }

    public void setSmimg(String smimg) {
        this.smimg = smimg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTago(HashMap tago) {
        this.tago = tago;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUped(boolean uped) {
        this.uped = uped;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }

    public void setUsero(User usero) {
        this.usero = usero;
    }

    /**
     * Gson-only user shape with no columns. Gson builds this static nested class through its
     * no-argument constructor, so the initializers (gender 1, empty strings, zero counts) remain
     * for any key the JSON omits.
     */
    public static class UserEntity {
        @SerializedName(value = "gender")
        public int gender = 1;
        @SerializedName(value = "email")
        public String email = "";
        @SerializedName(value = "mobile")
        public String mobile = "";
        @SerializedName(value = "birthday")
        public String birthday = "";
        /**
         * The JSON key is tagsstr while the field is tags, so serializing writes tagsstr too.
         */
        @SerializedName(value = "tagsstr")
        public String tags = "";
        @SerializedName(value = "citypath")
        public String citypath = "";
        @SerializedName(value = "intro")
        public String intro = "";
        @SerializedName(value = "age")
        public int age = 0;
        @SerializedName(value = "created")
        public String created = "";
        /**
         * follow and followed are int fields of this nested class, separate from the boolean
         * followed column of the outer class.
         */
        @SerializedName(value = "follow")
        public int follow = 0;
        @SerializedName(value = "followed")
        public int followed = 0;
        @SerializedName(value = "albums")
        public int albums = 0;
        @SerializedName(value = "id")
        public long id = 0;
        @SerializedName(value = "nickname")
        public String nickname = "";
        @SerializedName(value = "avatar")
        public String avatar = "";

        public int getAge() {
            return age;
        }

        public int getAlbums() {
            return albums;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCitypath() {
            return citypath;
        }

        public String getCreated() {
            return created;
        }

        public String getEmail() {
            return email;
        }

        public int getFollow() {
            return follow;
        }

        public int getFollowed() {
            return followed;
        }

        public int getGender() {
            return gender;
        }

        public long getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTags() {
            return tags;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAlbums(int albums) {
            this.albums = albums;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCitypath(String citypath) {
            this.citypath = citypath;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }

}
