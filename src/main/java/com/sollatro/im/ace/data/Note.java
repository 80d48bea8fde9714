/*
 * Holds one user's batch of posts, identified by the user id and a timestamp, and stores it
 * through ORMLite in the "note" table. The posts are kept in memory as parallel lists (ids, urls,
 * types, msgs, likes, comments). Only their JSON-array text copies in the _s fields, the author
 * fields, the counters and the date are saved to the database. getItems rebuilds the lists from
 * that text when any list is missing, then makes one NoteItem per index. Each NoteItem copies the
 * author's avatar, nickname and uid.
 */
package com.sollatro.im.ace.data;

import com.sollatro.im.ace.VolleyHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@DatabaseTable(tableName = "note")
public class Note implements Serializable {

	private static final long serialVersionUID = 623163669918371030L;

	/**
	 * Saved to the database and starting at 0.
	 */
	@DatabaseField
	private Integer numOfWorks = 0;
	@DatabaseField
	private Integer numOfFans = 0;
	@DatabaseField
	private Integer numOfFollowing = 0;
	/**
	 * Stays null if the constructor fails to parse the date string.
	 */
	@DatabaseField
	private Date date;
	/**
	 * Primary key, built in the constructor as uid, then "@", then the raw date text.
	 */
	@DatabaseField(id = true)
	private String combineid;
	/**
	 * These lists have no DatabaseField annotation, so a Note loaded from the database has them
	 * null until getItems rebuilds them.
	 */
	private List<String> ids;
	private List<String> urls;
	private List<String> types;
	private List<String> msgs;
	private List<String> comments;
	@DatabaseField
	private String avatar, nickname, msg, uid;
	private List<String> likes;
	/**
	 * JSON array text mirroring each list above. These are what ORMLite saves, and getItems parses
	 * them back.
	 */
	@DatabaseField
	private String ids_s, types_s, urls_s, likes_s, msgs_s, comments_s;

	public String getComments_s() {
		return comments_s;
	}

	public void setComments_s(String comments_s) {
		this.comments_s = comments_s;
	}

	public List<String> getComments() {
		return comments;
	}

	public void setComments(List<String> comments) {
		this.comments = comments;
	}

	/**
	 * Both the lists and their string forms are taken as given. Nothing checks that the two agree
	 * or that the lists have the same length.
	 */
	public Note(String date, List<String> ids, List<String> urls,
			List<String> types, List<String> msgs, List<String> comments,
			String avatar, String nickname, String msg, String uid,
			List<String> likes, String ids_s, String urls_s, String types_s,
			String likes_s, String msgs_s, String comments_s) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A ParseException is ignored, so a date that does not match the pattern leaves the date
		// null without failing construction.
		try {
			this.date = sf.parse(date);
		} catch (ParseException e) {
		}
		// Built from the raw string rather than the parsed Date, so it works even when parsing
		// fails. For example, uid "42" with date "x" gives the key "42@x".
		this.combineid = uid + "@" + date;
		this.ids = ids;
		this.urls = urls;
		this.types = types;
		this.msgs = msgs;
		this.comments = comments;
		this.avatar = avatar;
		this.nickname = nickname;
		this.msg = msg;
		this.uid = uid;
		this.likes = likes;
		this.ids_s = ids_s;
		this.types_s = types_s;
		this.urls_s = urls_s;
		this.likes_s = likes_s;
		this.msgs_s = msgs_s;
		this.comments_s = comments_s;
	}

	/**
	 * No-argument constructor that ORMLite uses to create rows when reading from the database.
	 */
	public Note() {

	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<String> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<String> msgs) {
		this.msgs = msgs;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public List<String> getLikes() {
		return likes;
	}

	public void setLikes(List<String> likes) {
		this.likes = likes;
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

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public List<String> getTypes() {
		return types;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}

	/**
	 * Uses the size of urls as the item count and reads the other five lists at the same index.
	 * Each of them must therefore be at least as long as urls, and every id must parse as an int.
	 */
	public List<NoteItem> getItems() {
		List<NoteItem> items = new ArrayList<NoteItem>();
		// If any list is missing, all are reparsed from the stored strings, overwriting lists that
		// were present.
		if (urls == null || types == null || msgs == null || likes == null
				|| ids == null || comments == null) {
			JSONArray array = null;
			// The arrays are parsed in a fixed order. If one fails, the exception is printed and
			// the lists not yet reached keep their earlier values, which may be null.
			try {
				array = new JSONArray(urls_s);
				urls = VolleyHelper.toStringList(array);
				array = new JSONArray(types_s);
				types = VolleyHelper.toStringList(array);
				array = new JSONArray(msgs_s);
				msgs = VolleyHelper.toStringList(array);
				array = new JSONArray(ids_s);
				ids = VolleyHelper.toStringList(array);
				array = new JSONArray(likes_s);
				likes = VolleyHelper.toStringList(array);
				array = new JSONArray(comments_s);
				comments = VolleyHelper.toStringList(array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < urls.size(); i++) {
			NoteItem item = new NoteItem();
			item.setId(Integer.parseInt(ids.get(i)));
			item.setType(types.get(i));
			item.setAvatar(avatar);
			item.setNickname(nickname);
			item.setMsg(msgs.get(i));
			item.setUid(uid);
			item.setLikes(likes.get(i));
			item.setComments(comments.get(i));
			// Items of type "2" get a fixed default cover image URL in place of their own url.
			if (types.get(i).equalsIgnoreCase("2")) {
				item.setUrl("http://www.app.example/images/video_cover_default.png");
			} else {
				// URLs on either of these two hosts get the "!limitheight" suffix unless they
				// already end with it. For example, a URL ending "a.jpg" becomes
				// "a.jpg!limitheight", while one ending "a.jpg!limitheight" stays as it is. URLs
				// on any other host pass through unchanged.
				if ((urls.get(i).startsWith("http://img.cdn-one.example") && !urls
						.get(i).endsWith("!limitheight"))
						|| (urls.get(i).startsWith("http://img.cdn-two.example") && !urls
								.get(i).endsWith("!limitheight"))) {
					item.setUrl(urls.get(i) + "!limitheight");
				} else {
					item.setUrl(urls.get(i));
				}
			}
			items.add(item);
		}
		return items;
	}

	public String getIds_s() {
		return ids_s;
	}

	public void setIds_s(String ids_s) {
		this.ids_s = ids_s;
	}

	public String getUrls_s() {
		return urls_s;
	}

	public void setUrls_s(String urls_s) {
		this.urls_s = urls_s;
	}

	public String getTypes_s() {
		return types_s;
	}

	public void setTypes_s(String types_s) {
		this.types_s = types_s;
	}

	public String getLikes_s() {
		return likes_s;
	}

	public void setLikes_s(String likes_s) {
		this.likes_s = likes_s;
	}

	public String getCombineid() {
		return combineid;
	}

	public void setCombineid(String combineid) {
		this.combineid = combineid;
	}

	public String getMsgs_s() {
		return msgs_s;
	}

	public void setMsgs_s(String msgs_s) {
		this.msgs_s = msgs_s;
	}

}
