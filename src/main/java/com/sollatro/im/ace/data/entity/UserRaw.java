/*
 * Maps a user profile object from JSON through Gson, including the session fields sid and
 * apitoken, and exposes each field through a plain getter and setter. Every field has an
 * initializer, and Gson builds the object through the implicit no-arg constructor, so a missing
 * key keeps its default instead of becoming null.
 */
package com.sollatro.im.ace.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserRaw {

    /**
     * gender starts at 1, not 0, so a profile without a gender key reads as 1.
     */
    @SerializedName("gender")
    public int gender = 1;
    @SerializedName("email")
    public String email = "";
    @SerializedName("mobile")
    public String mobile = "";
    @SerializedName("birthday")
    public String birthday = "";
    @SerializedName("citypath")
    public String citypath = "";
    @SerializedName("intro")
    public String intro = "";

    @SerializedName("age")
    public int age = 0;
    @SerializedName("created")
    public String created = "";
    /**
     * follow, followed and albums are ints here but strings in RArticle.UserEntity, so moving
     * values between the two needs a conversion.
     */
    @SerializedName("follow")
    public int follow = 0;
    @SerializedName("followed")
    public int followed = 0;
    @SerializedName("albums")
    public int albums = 0;

    /**
     * id is a long here, while RArticle.UserEntity holds it as a string.
     */
    @SerializedName("id")
    public long id = 0;
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("avatar")
    public String avatar = "";
    @SerializedName("sid")
    public String sid = "";

    /**
     * tags starts as an empty list so callers can iterate without a null check, but a JSON null or
     * setTags(null) still leaves it null.
     */
    @SerializedName("tags")
    public List<String> tags = new ArrayList<>();
    @SerializedName("apitoken")
    public String apitoken = "";

    public int getAge() {
        return age;
    }

    public int getAlbums() {
        return albums;
    }

    public String getApitoken() {
        return apitoken;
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

    public String getSid() {
        return sid;
    }

    /**
     * Returns the live list, so changes the caller makes alter this object's tags.
     */
    public List<String> getTags() {
        return tags;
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

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
