package com.sollatro.im.ace;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollatro.im.ace.alert.SMsg;

/**
 * A claim (or a finish) that got no answer: told, and the task's button can be tapped again.
 */
class ClaimErrorListener implements Response.ErrorListener {
	final TaskDetailResponseListener listener;

	/**
	 * Used for claims; FinishErrorListener uses the other constructor with its finish's listener.
	 */
	ClaimErrorListener(ClaimClickListener claim) {
		this(claim.listener);
	}

	ClaimErrorListener(TaskDetailResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		SMsg.show(R.string.no_net);
		// The button is looked up again on the screen, as no view is passed in.
		View action = listener.activity.findViewById(R.id.task_action);
		action.setEnabled(true);
		action.setClickable(true);
	}
}
