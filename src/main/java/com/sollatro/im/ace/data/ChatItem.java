/*
 * Plain holder for one answer in a chat-style thread, filled field by field through setters. The
 * id is stored as text whichever overload sets it.
 */
package com.sollatro.im.ace.data;

/**
 * 提问(ChatActivity)里的一条回答: 回答的人、时间("yyyy-MM-dd HH:mm:ss")、HTML文字, 是否自己发的;
 * 文字里带作品图时albumid是那个作品
 */
public class ChatItem {
	private String id;
	private String name;
	private String avatar;
	private String date;
	private String uid;
	private boolean byMe;
	private String text;
	/**
	 * Starts as an empty string, so getAlbumid returns "" rather than null on a new object.
	 */
	private String albumid = "";

	/**
	 * Stores the number as decimal text, for example 42 becomes "42", so both overloads leave the
	 * same kind of value.
	 */
	public void setId(int id) {
		this.id = String.valueOf(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isByMe() {
		return byMe;
	}

	public void setByMe(boolean byMe) {
		this.byMe = byMe;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAlbumid() {
		return albumid;
	}
}
