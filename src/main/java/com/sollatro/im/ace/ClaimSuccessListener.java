package com.sollatro.im.ace;

import android.view.View;

import com.android.volley.Response;
import com.sollatro.im.ace.alert.SMsg;

import org.json.JSONObject;

/**
 * The server answers a claim (or a finish) with the task as it is now, shown again; a refusal is
 * told and the button can be tapped again.
 */
class ClaimSuccessListener implements Response.Listener<JSONObject> {
	final TaskDetailResponseListener listener;
	final View view;

	ClaimSuccessListener(ClaimClickListener claim, View v) {
		this(claim.listener, v);
	}

	ClaimSuccessListener(TaskDetailResponseListener listener, View v) {
		this.listener = listener;
		this.view = v;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Only an exact, case-sensitive "SUCCESS" status counts as accepted.
		if ("SUCCESS".equals(response.optString("status"))) {
			listener.onResponse(response);
		} else {
			SMsg.show(response.optString("message"));
			// Only a refusal enables the button here; on success it is left as it is.
			view.setEnabled(true);
			view.setClickable(true);
		}
	}
}
