/*
 * ORMLite row for one work within a day of the drawing diary. It has an int primary key set by the
 * caller and text fields for type, url, message, author, likes and comments.
 */
package com.sollatro.im.ace.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 画画日记里一天中的一件作品
 */
@DatabaseTable(tableName = "noteitem")
public class NoteItem {

	/**
	 * An int primary key: a new object has id 0 until it is set, so items that are never set all
	 * share key 0.
	 */
	@DatabaseField(id = true)
	private int id;
	/**
	 * The annotation applies to each of the eight names, so each one becomes a column.
	 */
	@DatabaseField
	private String type, url, msg, uid, nickname, avatar, likes, comments;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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
}
