/*
 * Logs a failed lobby request's stack trace under the tag "lobby" and shows a short
 * connection-error toast; the list keeps what it showed.
 */
package com.sollatro.im.ace;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The lobby's albums could not be had from the server.
 */
class LobbyErrorListener implements Response.ErrorListener {

	final NotebookActivity activity;

	LobbyErrorListener(NotebookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("lobby", Log.getStackTraceString(error));
		Toast.makeText(activity, "连接错误", Toast.LENGTH_SHORT).show();
	}
}
