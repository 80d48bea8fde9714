/*
 * Builds a UserBase from the activity's owner id, nickname and avatar and starts ChatActvt with it
 * under the chat_obj extra.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.actvt.ChatActvt;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens a chat with the notebook's owner.
 */
class MessageClickListener implements View.OnClickListener {
	
	final NotebookActivity activity;
	
	MessageClickListener(NotebookActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View view) {	

		 UserBase user = new UserBase();
		 // userId must be a decimal number string; otherwise parseLong throws
		 // NumberFormatException and no chat starts.
		 user.setId(Long.parseLong(activity.userId));
		 user.setNickname(activity.nickname);
		 user.setAvatar(activity.avatar);
		 Intent intent = new Intent();
		 intent.putExtra("chat_obj", user);
		 intent.setClass(view.getContext(), ChatActvt.class);
		 ((Activity)view.getContext()).startActivityForResult(intent, 0);
	}  
}
