/*
 * ORMLite row for a feed entry or diary header, keyed by a string id that the caller sets. The
 * counts are boxed Integers that start at 0. Likes and comments are kept as strings exactly as
 * given.
 */
package com.sollatro.im.ace.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一条动态(作品)或一个画画日记的头部; 头部以用户的uid为id
 */
@DatabaseTable(tableName = "feed")
public class Feed {

	/**
	 * ORMLite uses this field as the primary key, so it must be set before saving, and equal ids
	 * refer to one row.
	 */
	@DatabaseField(id = true)
	private String id;
	/**
	 * One annotation covers every name in the declaration, so all eight strings become columns.
	 */
	@DatabaseField
	private String uid, nickname, pos, avatar, img, memo, likes, comments;
	/**
	 * Boxed, so a setter can store null. The initialisers give 0 on new objects.
	 */
	@DatabaseField
	private Integer numOfWorks = 0, numOfFans = 0, numOfFollowing = 0;
	@DatabaseField
	private boolean following;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Integer getNumOfWorks() {
		return numOfWorks;
	}

	public void setNumOfWorks(Integer numOfWorks) {
		this.numOfWorks = numOfWorks;
	}

	public Integer getNumOfFans() {
		return numOfFans;
	}

	public void setNumOfFans(Integer numOfFans) {
		this.numOfFans = numOfFans;
	}

	public Integer getNumOfFollowing() {
		return numOfFollowing;
	}

	public void setNumOfFollowing(Integer numOfFollowing) {
		this.numOfFollowing = numOfFollowing;
	}

	public boolean isFollowing() {
		return following;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}
}
