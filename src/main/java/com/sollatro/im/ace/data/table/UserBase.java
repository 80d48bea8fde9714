/*
 * Holds one app user's profile, drawing-wall stats and relation flags, used both as a Gson-mapped
 * API model and as an ORMLite row keyed by id. Every stored field starts from a non-null default
 * ("" for strings, 0 for counters, 1 for gender). Gson builds the object through the no-arg
 * constructor, so a JSON payload that omits a key leaves that default in place. Most accessors
 * return the raw field, while the *Display getters, getIntro and getGenderStr substitute fallbacks
 * for empty or coded values. tags lives only in memory; tagsstr is the persisted column.
 */
package com.sollatro.im.ace.data.table;

import android.text.TextUtils;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.FUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * app用户对象
 */
public class UserBase implements Serializable {
    /**
     * Identifies the row, so two objects with the same id map to the same database record.
     */
    @DatabaseField(id = true)
    public long id = 0;
    @DatabaseField
    public String nickname = "";
    @DatabaseField
    public String apitoken = "";
    @DatabaseField
    public String avatar = "";
    @DatabaseField
    public int gender = 1;
    @DatabaseField
    public String intro = "";
    @DatabaseField
    public String email = "";
    @DatabaseField
    public String mobile = "";
    @DatabaseField
    public String birthday = "";
    @DatabaseField
    public String citypath = "";
    @DatabaseField
    public int age = 0;
    @DatabaseField
    public String created = "";
    @DatabaseField
    public int follow = 0;//关注
    @DatabaseField
    public int followed = 0;//被关注
    @DatabaseField
    public int albums = 0;//画集
    @DatabaseField
    public String sid = "";


    @SerializedName("tags")
    public List<String> tags = new ArrayList<String>();
    @DatabaseField
    public String tagsstr = "";
    //app用户uid
    @DatabaseField
    public long appUid = 0;
    //app数据创建时间
    @DatabaseField
    public long appCreated = System.currentTimeMillis();
    //数据的顺序
    @DatabaseField
    public int appOrder = 0;
    //画墙封面地址
    @DatabaseField
    public String bmcover = "";
    //画墙文字信息
    @DatabaseField
    public String bmtext = "";
    //画墙今日浏览量
    @DatabaseField
    public int dailyviews = 0;
    //画墙全部浏览量
    @DatabaseField
    public int totalviews = 0;
    //画墙数量
    @DatabaseField
    public int bmcounts = 0;
    //当前app用户与该用户的关系: 是否关注该用户
    @DatabaseField
    public int followrelation = 0;
    //与该用户的关系
    @DatabaseField
    public int relation = 0;
    //排名
    @DatabaseField
    public int rank = 0;
    //获赞数量
    @DatabaseField
    public int receivelikes = 0;



    /**
     * Kept public and empty so Gson and ORMLite can create instances and then overwrite the field
     * defaults.
     */
    public UserBase() {
    }

    public int getAge() {
        return age;
    }

    public int getAlbums() {
        return albums;
    }

    public String getApitoken() {
        return apitoken;
    }

    public long getAppCreated() {
        return appCreated;
    }

    public int getAppOrder() {
        return appOrder;
    }

    public long getAppUid() {
        return appUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBmcounts() {
        return bmcounts;
    }

    public String getBmcover() {
        return bmcover;
    }

    /**
     * Returns a local drawable id when the cover must come from resources, or 0 when bmcover
     * should be loaded as a URL. A null or empty bmcover, or one containing the fixed image URL
     * below, gives R.mipmap.default_bmcover; any other non-empty value gives 0, which is how
     * GlideUtils.loadUserCover picks its branch.
     */
    public int getBmcoverDisplayPre() {
        return (!TextUtils.isEmpty(bmcover)
                        && !bmcover.contains("http://image.drawapp.example/2016/01/d8b3f10bc23efaf69b039164bb71df6b.jpg"))
                ? 0
                : R.mipmap.default_bmcover;
    }

    /**
     * Maps a null bmcover to an empty string and otherwise returns it unchanged.
     */
    public String getBmcoverDisplay() {
        return TextUtils.isEmpty(bmcover) ? "" : bmcover;
    }

    public String getBmtext() {
        return bmtext;
    }

    /**
     * Falls back to a fixed two-line sentence split by a newline when bmtext is null or empty, so
     * the wall caption is never blank.
     */
    public String getBmtextDisplay() {
        return TextUtils.isEmpty(bmtext) ? "与其在人潮中徘徊\n不如在这里记录对绘画的热爱" : bmtext;
    }

    public String getCitypath() {
        return citypath;
    }

    public String getCreated() {
        return created;
    }

    public int getDailyviews() {
        return dailyviews;
    }

    /**
     * The shown name comes from FUtils.getDisplayName applied to nickname, not from the raw
     * nickname.
     */
    public String getDisplayname() {
        return FUtils.getDisplayName(nickname);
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

    public int getFollowrelation() {
        return followrelation;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Only 0 yields the female label; every other value, including the field default of 1, yields
     * the male label.
     */
    public String getGenderStr() {
        return gender == 0 ? "女" : "男";
    }

    public long getId() {
        return id;
    }

    /**
     * Unlike the plain getters, this never returns an empty intro: null or empty falls back to the
     * default_intro string read through DrawApp.get(), so the application instance must exist when
     * it is called.
     */
    public String getIntro() {
        return TextUtils.isEmpty(intro) ? DrawApp.get().getString(R.string.default_intro) : intro;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRelation() {
        return relation;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Returns the list itself, so changes made by the caller alter this object's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getTagsstr() {
        return tagsstr;
    }

    public int getTotalviews() {
        return totalviews;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbums(int albums) {
        this.albums = albums;
    }

    public void setApitoken(String apitoken) {
        this.apitoken = apitoken;
    }

    public void setAppCreated(long appCreated) {
        this.appCreated = appCreated;
    }

    public void setAppOrder(int appOrder) {
        this.appOrder = appOrder;
    }

    public void setAppUid(long appUid) {
        this.appUid = appUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBmcounts(int bmcounts) {
        this.bmcounts = bmcounts;
    }

    public void setBmcover(String bmcover) {
        this.bmcover = bmcover;
    }

    public void setBmtext(String bmtext) {
        this.bmtext = bmtext;
    }

    public void setCitypath(String citypath) {
        this.citypath = citypath;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDailyviews(int dailyviews) {
        this.dailyviews = dailyviews;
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

    public void setFollowrelation(int followrelation) {
        this.followrelation = followrelation;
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

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Stores the given reference as is; null is accepted, and getTags then returns null.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTagsstr(String tagsstr) {
        this.tagsstr = tagsstr;
    }

    public void setTotalviews(int totalviews) {
        this.totalviews = totalviews;
    }
}
