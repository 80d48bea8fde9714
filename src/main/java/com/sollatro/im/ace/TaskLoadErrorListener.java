/*
 * Any failed task request, whatever its cause, shows only the no_net message and leaves the screen
 * as it was.
 */
package com.sollatro.im.ace;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollatro.im.ace.alert.SMsg;

class TaskLoadErrorListener implements Response.ErrorListener {
	final TaskActivity activity;

	TaskLoadErrorListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		SMsg.show(R.string.no_net);
	}
}
