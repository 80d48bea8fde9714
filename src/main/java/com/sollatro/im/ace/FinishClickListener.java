/*
 * Handles a tap on a task's finish control the same way the claim control is handled. It disables
 * the view and posts the task id to the finish URL on the activity's shared queue, then hands the
 * result to the finish success or error listener.
 */
package com.sollatro.im.ace;

import android.view.View;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FinishClickListener implements View.OnClickListener {
	final TaskDetailResponseListener listener;

  FinishClickListener(TaskDetailResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		v.setClickable(false);
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// The finish endpoint receives the id under the key "taskid", while the claim request
		// sends it as "id".
		formparams.add(new BasicNameValuePair("taskid", listener.taskId));
		FormPostRequest jsObjRequest = new FormPostRequest(Request.Method.POST,
				ApiUrls.getFinishTaskUrl(), formparams, new FinishSuccessListener(this, v),
				new FinishErrorListener(this));
		this.listener.activity.requestQueue.add(jsObjRequest);
	}
}
