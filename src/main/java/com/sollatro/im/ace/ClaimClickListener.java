/*
 * Handles a tap on a task's claim control. It disables the tapped view, then posts the task id to
 * the claim URL on the owning activity's request queue. The outcome goes to a separate success or
 * error listener.
 */
package com.sollatro.im.ace;

import android.view.View;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ClaimClickListener implements View.OnClickListener {
	final TaskDetailResponseListener listener;

	ClaimClickListener(TaskDetailResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Both flags are cleared first so that further taps on the same control cannot queue a
		// second claim while this one is pending.
		v.setEnabled(false);
		v.setClickable(false);
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("id", listener.taskId));
		// The tapped view goes to the success listener along with this object, so the response
		// handler can act on the same control.
		FormPostRequest jsObjRequest = new FormPostRequest(Request.Method.POST,
				ApiUrls.getClaimTaskUrl(), formparams, new ClaimSuccessListener(this, v),
				new ClaimErrorListener(this));
		this.listener.activity.requestQueue.add(jsObjRequest);
	}
}
