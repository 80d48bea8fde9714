/*
 * Shows one question thread, taking the ask id and the answer-loading endpoint from the starting
 * Intent. loadMessages posts the id with Volley and fills the shared item list with the returned
 * answers, animating the progress bar until the reply arrives. sendMessage posts the typed answer.
 * Only when the server replies with code 200 does it append the answer locally as the user's own
 * row. Every finish, including back and the action bar home button, returns RESULT_OK with an
 * empty Intent.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sollatro.im.ace.data.ChatItem;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ChatActivity extends ActionBarActivity implements View.OnClickListener {

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking: onResume and onPause must stay paired for each visit to be
		// counted.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	ChatItemAdapter adapter;
	ListView listView;
	ProgressBar progressBar;
	private Button sendButton;
	EditText messageInput;

	private String defaultTitle = "向客服提问";
	private String askId = "0";
	private String apiLink = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_chat);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(defaultTitle);

		askId = getIntent().getStringExtra("askid");
		apiLink = getIntent().getStringExtra("apilink");

		// requestQueue has no initializer, so here it always takes the application's queue.
		if (requestQueue == null)
			requestQueue = DrawApp.get().getQueue();

		initViews();
		loadMessages();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) ChatActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard on any list touch. Returning false lets the ListView still
				// scroll and handle the event.
				imm.hideSoftInputFromWindow(messageInput
						.getApplicationWindowToken(), 0); // 隐藏键盘
				return false;
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.loadingbar);
	}

	int position = 0;
	Handler handler = new Handler();

	/**
	 * Restarts the progress animation from 0 each time a load begins.
	 */
	public void startRefresh() {
		position = 0;
		handler.post(refreshTask);
	}

	public void stopRefresh() {
		// Removing the callbacks stops the self-reposting task even before it reaches 100, and the
		// bar is then shown as full.
		handler.removeCallbacks(refreshTask);
		progressBar.setProgress(100);
	}

	Runnable refreshTask = new Runnable() {

		@Override
		public void run() {
			// Each run sets the bar to position and reposts itself, so values 0 through 100 appear
			// one main-loop pass at a time. When position reaches 101, the task stops itself.
			if (position > 100) {
				stopRefresh();
				return;
			}
			progressBar.setProgress(position);
			position += 1;
			handler.post(this);
		}
	};

	private List<ChatItem> items = new ArrayList<ChatItem>();
	private RequestQueue requestQueue;

	private void loadMessages() {
		// The adapter is built on this activity's own items list, so adapter.getItems() and items
		// are the same list.
		adapter = new ChatItemAdapter(this, items);
		listView.setAdapter(adapter);
		startRefresh();

		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		// The loader sends the ask id under the form key id, while sendMessage sends it as askid.
		formparams.add(new BasicNameValuePair("id", askId));

		FormPostRequest postRequest = new FormPostRequest(
				Request.Method.POST, apiLink, formparams,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray result) {
						stopRefresh();
						try {
							for (int i = 0; i < result.length(); i++) {
								JSONObject item = result.getJSONObject(i);
								// 字段：answer, askid, createTime, face, nickname, uid
								ChatItem chatItem = new ChatItem();
								// uid fills both the id and the uid fields. Every loaded answer is
								// marked as not by me, so all of them use the other-party layout.
								chatItem.setId(item.getInt("uid"));
								chatItem.setName(item.getString("nickname"));
								chatItem.setAvatar(item.getString("face"));
								chatItem.setDate(item.getString("createTime"));
								chatItem.setUid("" + item.getInt("uid"));
								chatItem.setByMe(false);
								chatItem.setText(item.getString("answer"));

								adapter.getItems().add(chatItem);
							}
							adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							// A malformed entry ends the loop, shows a toast and prints the raw
							// array to standard output.
							Toast.makeText(ChatActivity.this, "错误是这样的：" + "\n"
									+ e.getMessage().toString(),
									Toast.LENGTH_SHORT).show();
							System.out.println(result.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The bar is stopped on failure too, so the animation ends whatever the
						// outcome.
						stopRefresh();
						Toast.makeText(ChatActivity.this, "出错了：" + "\n"
								+ error.getMessage(),
								Toast.LENGTH_SHORT).show();

					}
				});
		requestQueue.add(postRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			sendMessage();
			break;
		}
	}

	private void sendMessage() {
		// Leading and trailing spaces are trimmed, so input of only spaces counts as empty and
		// shows the hint toast instead.
		String say = messageInput.getText().toString().trim();
		if (say.length() > 0) {
			List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
			formparams.add(new BasicNameValuePair("askid", askId));
			formparams.add(new BasicNameValuePair("answer", say));

			// A final copy of the text for the anonymous listener, whose callback runs later.
			final String fSay = say;
			FormPostRequest sendMsgRequest = new FormPostRequest(
					Request.Method.POST, ApiUrls.getAnswerUrl(), formparams,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject result) {
							try {
								// Only code 200, compared ignoring case, adds the row. Any other
								// code shows the server's msg and keeps the typed text in the box.
								if (result.getString("code")
										.equalsIgnoreCase("200")) {
									ChatItem chatItem = new ChatItem();
									// The local row is built from the current user's uid, nickname
									// and avatar rather than from the reply, and its date is
									// formatted from the current time.
									chatItem.setId(String.valueOf(DrawApp.get().getUid()));
									chatItem.setName(DrawApp.get().getCurrentUser()
											.getNickname());
									chatItem.setAvatar(DrawApp.get().getCurrentUser()
											.getAvatar());
									chatItem.setDate(VolleyHelper
											.formatDate(new Date()));
									chatItem.setUid(String.valueOf(DrawApp.get().getUid()));
									chatItem.setByMe(true);
									chatItem.setText(fSay);
									// The input box is cleared only after the server accepts the
									// answer.
									messageInput.setText("");
									adapter.getItems().add(chatItem);

									adapter.notifyDataSetChanged();
								} else {
									Toast.makeText(ChatActivity.this, result.getString("msg"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								Toast.makeText(ChatActivity.this, "错误是这样的：" + "\n"
										+ e.getMessage().toString(),
										Toast.LENGTH_SHORT).show();
								System.out.println(result.toString());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(ChatActivity.this, "出错了：" + "\n"
									+ error.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
			// The keyboard is hidden as soon as the request is queued, without waiting for the
			// reply.
			requestQueue.add(sendMsgRequest);

			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(messageInput
							.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			Toast.makeText(this, "写点什么呗~", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes straight through finish(), so the result code is set the same way as for the
		// home button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishActivity() {
		ChatActivity.this.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.chat, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		} else if (id == android.R.id.home) {
			this.finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		// A caller that used startActivityForResult receives RESULT_OK whether or not an answer
		// was sent.
		Intent data = new Intent();
		setResult(Activity.RESULT_OK, data);

		super.finish();
	}
}
