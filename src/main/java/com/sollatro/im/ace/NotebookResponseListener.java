/*
 * This is the success callback of the notebook request. It hides the loading indicator on every
 * response, even a failed one. A non-success status only shows the server's message. Otherwise the
 * steps run in a set order: save the header, delete the old notes, save each day, mark the sync,
 * then update the adapter and views. An exception at any step skips every later step, and the rows
 * written before it stay written.
 */
package com.sollatro.im.ace;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.Note;
import com.sollatro.im.ace.data.center.DataCenter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The notebook from the server: the header (a Feed with the user's id) and the works by day (one
 * Note a day) replace the user's rows in the local tables, the sync of key 4 for this user is
 * marked, and the screen shows them as the local branch of loadNotebook does.
 */
class NotebookResponseListener implements Response.Listener<JSONObject> {

	final NotebookActivity activity;
	final FeedDao feedDao;
	final NoteDao noteDao;
	final View contentView;
	final SyncDao syncDao;
	final String userId;

	NotebookResponseListener(NotebookActivity activity, FeedDao feedDao, NoteDao noteDao,
			View contentView, SyncDao syncDao, String userId) {
		super();
		this.activity = activity;
		this.feedDao = feedDao;
		this.noteDao = noteDao;
		this.contentView = contentView;
		this.syncDao = syncDao;
		this.userId = userId;
	}

	@Override
	public void onResponse(JSONObject result) {
		activity.loadingIndicator.hide();
		if (!DataCenter.isSuccessResult(result.optString("status"))) {
			Toast.makeText(activity, result.optString("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// "message" holds the notebook as a JSON string, so it is parsed a second time. A
			// malformed string ends in the JSONException handler.
			JSONObject notebook = new JSONObject(result.getString("message"));
			JSONObject user = notebook.getJSONObject("user");
			Feed feed = new Feed();
			// id and uid are both the user's id, so the header row is keyed by the user whose
			// notebook this is.
			feed.setId(userId);
			feed.setUid(userId);
			feed.setNickname(user.getString("nickname"));
			// Only citypath is optional and becomes an empty string when absent. A missing field
			// read with getString or getInt throws and stops the whole update.
			feed.setPos(user.optString("citypath"));
			feed.setAvatar(user.getString("avatar"));
			feed.setNumOfWorks(user.getInt("albums"));
			feed.setNumOfFans(user.getInt("followed"));
			feed.setNumOfFollowing(user.getInt("follow"));
			// Only a followrelation of exactly 1 counts as following.
			feed.setFollowing(user.getInt("followrelation") == 1);
			feedDao.save(feed);

			// This user's old notes are deleted before the new ones are saved, so days the server
			// no longer sends disappear. If a later day fails to parse, the table keeps only the
			// days saved before it.
			noteDao.deleteAll(noteDao.queryByField("uid", userId));
			List<Object> noteList = new ArrayList<Object>();
			JSONArray days = notebook.getJSONArray("notes");
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				// Each per-day array is stored as its JSON text. Avatar and nickname are copied
				// from the header feed.
				Note note = new Note(day.getString("date"), null, null, null, null, null,
						feed.getAvatar(), feed.getNickname(), "", userId, null,
						day.getJSONArray("ids").toString(), day.getJSONArray("urls").toString(),
						day.getJSONArray("types").toString(), day.getJSONArray("likes").toString(),
						day.getJSONArray("msgs").toString(), day.getJSONArray("comments").toString());
				noteDao.save(note);
				noteList.add(note);
			}
			// The sync is marked only after every day has been saved, so a failure anywhere above
			// leaves key 4 unmarked for this user.
			syncDao.markSyncedForKey(4, userId);

			activity.noteAdapter.setItems(noteList);
			activity.noteAdapter.feed = feed;
			activity.noteAdapter.bindProfile(contentView);
			activity.setupActionButtons(activity.actionGrid);
			activity.showFollowing(feed.isFollowing());
			activity.noteAdapter.notifyDataSetChanged();
			activity.noteListView.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			// A parse error is shown to the user with the parser's message. A database error is
			// only logged, and the screen stays as it was.
			Toast.makeText(activity, "错误是这样的：" + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
		} catch (SQLException e) {
			Log.e("头部" + userId, Log.getStackTraceString(e));
		}
	}
}
