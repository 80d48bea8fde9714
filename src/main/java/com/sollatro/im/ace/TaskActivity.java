/*
 * Shows one task, identified by the "id" string extra of its starting intent. On creation it sets
 * up the action bar and the play drawer fragment, then posts that id to the task detail URL. A
 * TaskDetailResponseListener handles the reply; the click listeners reach this activity's request
 * queue and the task id through that listener. Back and the Up button both just finish the screen,
 * and resume/pause are reported to the analytics agent.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskActivity extends ActionBarActivity implements
		View.OnClickListener, PlayFragment.OnPlayEventListener {

	RequestQueue requestQueue;
	/**
	 * Static, so cached drawables are kept across every TaskActivity instance for as long as the
	 * process lives.
	 */
	static Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();
	PlayFragment playFragment;
	private Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.mobile_task);
		getSupportActionBar().setTitle("任务");
		// On a fresh activity the field is always null here; it takes the app's shared queue.
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}
		Intent i = getIntent();
		// A missing extra leaves id null, and that null is still sent as the "id" form value.
		String id = i.getStringExtra("id");
		playFragment = (PlayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.play_drawer);
		playFragment.setUp(R.id.play_drawer, R.id.container,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		// The drawer is set up before loading, so the fragment already exists when the detail
		// reply arrives.
		loadTask(id);
	}

	private void loadTask(String id) {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("id", id));
		FormPostRequest jsObjRequest = new FormPostRequest(Request.Method.POST,
				ApiUrls.getTaskDetailUrl(), formparams, new TaskDetailResponseListener(this,
						id), new TaskLoadErrorListener(this));
		requestQueue.add(jsObjRequest);
	}

	void showHtml(String content, TextView view) {
		@SuppressWarnings("deprecation")
		Spanned spanned = Html.fromHtml(content, new HtmlImageGetter(this,
				content, view), new VideoTagHandler(this));
		view.setText(spanned);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (!playFragment.isDrawerOpen()) {
			// The play menu is only inflated while the drawer is closed; with the drawer open the
			// default menu handling is used.
			getMenuInflater().inflate(R.menu.play, menu);
			// The menu reference is kept only when it was actually inflated here.
			this.menu = menu;
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_settings:
			return true;
		// The Up arrow, turned on in onCreate, closes the screen just like Back.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the screen; every other key goes on to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exitTask();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitTask() {
		finish();
	}

	@Override
	public void onPlayEvent(String message, String argument) {
	}
	
	@Override  
	public void onResume() {  
	    super.onResume();
	    // The analytics session calls must pair with the ones in onPause.
	    MobclickAgent.onResume(this);
	}  
	@Override  
	public void onPause() {      
	    super.onPause();       
	    MobclickAgent.onPause(this); 
	}  
}
