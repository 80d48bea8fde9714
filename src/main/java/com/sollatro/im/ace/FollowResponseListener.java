package com.sollatro.im.ace;

import android.widget.Toast;

import com.sollatro.im.ace.data.center.DataCenter;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The server's answer to a follow or unfollow: a refusal is shown with its message.
 */
class FollowResponseListener implements Response.Listener<JSONObject> {

	final FollowClickListener listener;

	FollowResponseListener(FollowClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onResponse(JSONObject result) {
		// Success shows nothing here; any status DataCenter.isSuccessResult does not accept shows
		// the server's message.
		if (!DataCenter.isSuccessResult(result.optString("status"))) {
			Toast.makeText(listener.activity, result.optString("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
