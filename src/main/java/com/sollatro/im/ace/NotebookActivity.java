/*
 * Shows one user's notebook, with the owner taken from the uid, nickname and avatar intent extras.
 * onCreate reads those into fields and calls loadNotebook, which either posts a notebook request
 * whose listener fills the screen or, when no fetch is due, fills the note adapter and profile
 * header from the local database and schedules refreshTask five seconds later. The follow and
 * message buttons get listeners that read userId, nickname, avatar and requestQueue from this
 * activity. Analytics sessions open and close in onResume and onPause.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.Note;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotebookActivity extends ActionBarActivity {
	LoadingIndicator loadingIndicator;
	PullToRefreshListView noteListView = null;
	NoteAdapter noteAdapter = null;
	/**
	 * Shared app queue, set on the first loadNotebook call; FollowClickListener also posts to it.
	 */
	RequestQueue requestQueue;
	/**
	 * Owner's id as a string; compared with the app's own uid to hide the action buttons, and
	 * parsed as a long when starting a chat.
	 */
	String userId;
	String nickname;
	String avatar;
	/**
	 * Created with the activity, so tasks posted to it run on that thread's looper.
	 */
	final Handler handler = new Handler();
	Runnable refreshTask = new NotebookRefreshTask(this);
	LinearLayout actionGrid = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notebook);
		View main = findViewById(R.id.mainnote);
		Intent intent = getIntent();
		userId = intent.getStringExtra("uid");		
		nickname = intent.getStringExtra("nickname");		
		avatar = intent.getStringExtra("avatar");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.logo);
		getSupportActionBar().setTitle("画画日记 by " + nickname);
		loadNotebook(main, userId);
	}
	
	/**
	 * Returns the same contentView it was given, after wiring the list and starting either the
	 * remote or the local load.
	 */
	View loadNotebook(View contentView, final String userId){
		if(requestQueue == null){
			requestQueue = DrawApp.get().getQueue();
		}
		actionGrid = (LinearLayout) contentView.findViewById(R.id.actionGrid);
		noteListView = (PullToRefreshListView) contentView.findViewById(R.id.notelistView);
		
		// List and empty view stay hidden while loading; only the local branch below shows the
		// list again.
		noteListView.setVisibility(View.GONE);
		View emptyView = contentView.findViewById(R.id.emptyview);
		emptyView.setVisibility(View.GONE);
		loadingIndicator = new LoadingIndicator((ProgressBar) contentView.findViewById(R.id.loadingbar));
		
		noteAdapter = new NoteAdapter(this);
		noteListView.setAdapter(noteAdapter);
		
		noteListView.setOnRefreshListener(new NotebookRefreshListener(this));
		
		SyncDao syncDao = new SyncDao(DrawApp.get().getApplicationContext());
		FeedDao feedDao = new FeedDao(DrawApp.get().getApplicationContext());
		NoteDao noteDao = new NoteDao(DrawApp.get().getApplicationContext());
		// Asks the sync table whether key 4 for this user is due for a fetch; true sends the
		// network request, false reads the database.
		if(syncDao.shouldSyncForKey(4, userId)){
			loadingIndicator.show();
			// request from remote service
			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			formParams.add(new BasicNameValuePair("uid", userId));
			// The response listener gets the three DAOs, the content view and the user id so it
			// can store and bind the result; errors go to the activity.
			FormPostRequest notebookRequest = new FormPostRequest(Request.Method.POST, ApiUrls.getNotebookUrl(), formParams,					
					new NotebookResponseListener(
							NotebookActivity.this,feedDao,noteDao,contentView,syncDao,userId), 
					new NotebookErrorListener(NotebookActivity.this));
			requestQueue.add(notebookRequest);
		} else {
			// load from local database
			List<Object> noteList = new ArrayList<Object>();				
			try {				
				// Only notes whose uid column matches the owner are loaded; a database error
				// leaves the list empty.
				for (Note f : noteDao.queryByField("uid", userId)) {	
					noteList.add(f);
				}
			} catch (SQLException ex) {
				Log.e("LobbyActivity",
						Log.getStackTraceString(ex));
			}
			noteAdapter.setItems(noteList);
			setupActionButtons(actionGrid);
			
			try {
				// With no feed row for this user the header keeps the layout's texts and the
				// button shows 关注.
				Feed feed = feedDao.queryFirstByField("id", userId);
				noteAdapter.feed = feed;
				noteAdapter.bindProfile(contentView);
				showFollowing(feed != null && feed.isFollowing());
			} catch (SQLException ex) {
				Log.e("头部" + userId,
						Log.getStackTraceString(ex));
			}
			
			if(noteList.size() > 0){
				noteAdapter.notifyDataSetChanged();
			}
			noteListView.setVisibility(View.VISIBLE);
			loadingIndicator.hide();	
			// refreshTask runs once, 5000 ms later, on the handler's thread.
			handler.postDelayed(refreshTask, 5000);
		}
		return contentView;
	}
	
	/**
	 * true sets 已关注 on a grey button, false sets 关注 on the normal one; FollowClickListener
	 * compares the label with 已关注 to choose follow or unfollow.
	 */
	void showFollowing(boolean following) {
		if(following){
			((TextView) actionGrid.findViewById(R.id.fol)).setText("已关注");
			actionGrid.findViewById(R.id.folBtn).setBackgroundResource(R.drawable.all_grey_button);
		}else{
			((TextView) actionGrid.findViewById(R.id.fol)).setText("关注");
			actionGrid.findViewById(R.id.folBtn).setBackgroundResource(R.drawable.all_button);
		}
	}

	void setupActionButtons(LinearLayout grid) {
		// When the owner is the signed-in user, e.g. userId "12" and getUid() 12, the grid is
		// hidden and the placeholder made invisible; the listeners below are attached either way.
		if(!userId.equalsIgnoreCase(String.valueOf(DrawApp.get().getUid()))){
			grid.setVisibility(View.VISIBLE);
		}
		else{
			grid.setVisibility(View.GONE);
			findViewById(R.id.placeholder).setVisibility(View.INVISIBLE);
		}
		grid.findViewById(R.id.folBtn).setOnClickListener(new FollowClickListener(this));
		grid.findViewById(R.id.msgBtn).setOnClickListener(new MessageClickListener(this));
	}

	/**
	 * Fills freshlistView with a compact lobby adapter, sets its refresh and scroll listeners and
	 * posts a lobby request with no form fields; requestQueue must already be set by loadNotebook.
	 */
	private void setupFeedList(View mainview) {
		PullToRefreshListView feedListView = (PullToRefreshListView) mainview.findViewById(R.id.freshlistView);
		LobbyAdapter feedAdapter = new LobbyAdapter(this);
		feedAdapter.compactMode = true;
		feedListView.setAdapter(feedAdapter );
		feedListView.setOnRefreshListener(new LobbyRefreshListener(
				this, feedListView));
		feedListView.setOnScrollListener(new LobbyScrollListener(
				this, feedAdapter));
		FormPostRequest lobbyRequest = new FormPostRequest(Request.Method.POST,
				ApiUrls.getLobbyUrl(), null,					
				new LobbyResponseListener(NotebookActivity.this, feedAdapter),
				new LobbyErrorListener(NotebookActivity.this));
		requestQueue.add(lobbyRequest);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			// Settings is consumed with no action.
			return true;
		} else if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; other keys (volume, menu) go on as usual.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void exit() {
		finish();
	}
	
	final void resetRefresh() {
		// Stops the pull-to-refresh spinner; noteListView is only set once loadNotebook has run.
		noteListView.onRefreshComplete();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can time the session.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
