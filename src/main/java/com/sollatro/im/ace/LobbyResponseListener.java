/*
 * Turns the lobby's album list into Feed objects, saves each through FeedDao and hands them to the
 * LobbyAdapter. A refused status only shows the server's message and leaves the list as it was.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import android.util.Log;
import android.widget.Toast;

import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.center.DataCenter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lobby's albums from the server: each becomes a Feed, kept in the local table (the like in
 * LobbyAdapter reads its count back from there), and the adapter shows them.
 */
class LobbyResponseListener implements Response.Listener<JSONObject> {

	final NotebookActivity activity;
	final LobbyAdapter adapter;

	LobbyResponseListener(NotebookActivity activity, LobbyAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onResponse(JSONObject result) {
		if (!DataCenter.isSuccessResult(result.optString("status"))) {
			Toast.makeText(activity, result.optString("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		FeedDao feedDao = new FeedDao(DrawApp.get().getApplicationContext());
		List<Object> feeds = new ArrayList<Object>();
		try {
			// The "message" field holds the payload as a JSON string of its own, so it is parsed a
			// second time to reach its "list" array.
			JSONArray albums = new JSONObject(result.getString("message")).getJSONArray("list");
			for (int i = 0; i < albums.length(); i++) {
				JSONObject album = albums.getJSONObject(i);
				JSONObject user = album.getJSONObject("user");
				Feed feed = new Feed();
				feed.setId(album.getString("id"));
				feed.setUid(user.getString("id"));
				feed.setNickname(user.getString("nickname"));
				// Required fields use get and throw if absent; citypath and the counts use opt,
				// which gives an empty string, 0 or false instead.
				feed.setPos(user.optString("citypath"));
				feed.setAvatar(user.getString("avatar"));
				feed.setImg(album.getString("simg"));
				feed.setMemo(album.getString("title"));
				feed.setLikes(album.getString("likes"));
				feed.setComments(album.getString("comments"));
				feed.setNumOfWorks(user.optInt("albums"));
				feed.setNumOfFans(user.optInt("followed"));
				feed.setNumOfFollowing(user.optInt("follow"));
				feed.setFollowing(album.optBoolean("followed"));
				feedDao.save(feed);
				feeds.add(feed);
			}
		} catch (JSONException e) {
			Log.e("lobby", Log.getStackTraceString(e));
		} catch (SQLException e) {
			Log.e("lobby", Log.getStackTraceString(e));
		}
		adapter.setItems(feeds);
		adapter.notifyDataSetChanged();
	}
}
