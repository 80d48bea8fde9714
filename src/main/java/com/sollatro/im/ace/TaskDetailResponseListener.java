/*
 * This is the response callback of a task request. Only a status of exactly "SUCCESS" goes on, and
 * a "message" string that fails to parse is logged with the screen left unchanged. The branches
 * run in a fixed order: "notstarted" with a non-empty "before" wins over claiming, and every
 * status other than "notstarted" or "started" counts as finished, with "next" deciding the rest.
 */
package com.sollatro.im.ace;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.sollatro.im.ace.alert.SMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the task as the server has it for the user (its title, HTML content and status) and the
 * one action the status allows: go back to an earlier task not finished yet, claim, finish, or
 * open the next task.
 */
class TaskDetailResponseListener implements Response.Listener<JSONObject> {
	final TaskActivity activity;
	final String taskId;

	TaskDetailResponseListener(TaskActivity activity, String taskId) {
		this.activity = activity;
		this.taskId = taskId;
	}

	@Override
	public void onResponse(JSONObject response) {
		// optString turns a missing status into an empty string, which fails this case-sensitive
		// comparison.
		if (!"SUCCESS".equals(response.optString("status"))) {
			SMsg.show(response.optString("message"));
			return;
		}
		JSONObject task;
		try {
			task = new JSONObject(response.optString("message"));
		} catch (JSONException e) {
			LogUtils.e(e);
			return;
		}
		((TextView) activity.findViewById(R.id.task_title)).setText(task.optString("title"));
		TextView content = (TextView) activity.findViewById(R.id.task_content);
		activity.showHtml(task.optString("content"), content);
		// Lets the links inside the task's HTML content be tapped.
		content.setMovementMethod(LinkMovementMethod.getInstance());

		Button action = (Button) activity.findViewById(R.id.task_action);
		// Enabled and clickable are reset on every response, because the finished branch below
		// disables the button.
		action.setEnabled(true);
		action.setClickable(true);
		String status = task.optString("status");
		// optString gives an empty string for a missing key. For example, status "notstarted" with
		// before "12" leads back to task 12; with before absent, the user can claim.
		if ("notstarted".equals(status) && task.optString("before").length() > 0) {
			action.setText("先完成上一个任务");
			// Each listener gets this object, and so the activity and taskId.
			action.setOnClickListener(new ReturnToTaskClickListener(this, task.optString("before")));
		} else if ("notstarted".equals(status)) {
			action.setText("领取任务");
			action.setOnClickListener(new ClaimClickListener(this));
		} else if ("started".equals(status)) {
			action.setText("完成任务");
			action.setOnClickListener(new FinishClickListener(this));
		} else if (task.optString("next").length() > 0) {
			action.setText("下一个任务");
			action.setOnClickListener(new NextTaskClickListener(this, task.optString("next")));
		} else {
			action.setText("已完成");
			action.setEnabled(false);
		}
		action.setVisibility(View.VISIBLE);
	}
}
