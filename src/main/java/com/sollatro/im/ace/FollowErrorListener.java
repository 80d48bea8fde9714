/*
 * Logs a failed follow or unfollow request's stack trace under the tag "follow" and shows a short
 * connection-error toast on the click listener's activity.
 */
package com.sollatro.im.ace;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A follow or unfollow that did not reach the server.
 */
class FollowErrorListener implements Response.ErrorListener {

	final FollowClickListener listener;

	FollowErrorListener(FollowClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("follow", Log.getStackTraceString(error));
		Toast.makeText(listener.activity, "连接错误", Toast.LENGTH_SHORT).show();
	}
}
