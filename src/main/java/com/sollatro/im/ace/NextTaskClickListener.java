/*
 * Opens the task screen for a given task id and then closes the current task activity.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NextTaskClickListener implements View.OnClickListener {
	final TaskDetailResponseListener listener;
	final String taskid;

	NextTaskClickListener(TaskDetailResponseListener listener, String taskid) {
		super();
		this.listener = listener;
		this.taskid = taskid;
	}

	@Override
	public void onClick(final View v) {
		final Intent i = new Intent();
		i.putExtra("id", taskid);
		i.setClass(v.getContext(), TaskActivity.class);
		((Activity) v.getContext()).startActivity(i);
		// Finishing the old screen after starting the new one means Back from the new task does
		// not return to it.
		this.listener.activity.finish();
	}
}
