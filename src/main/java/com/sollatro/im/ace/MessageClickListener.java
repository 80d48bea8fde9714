package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens a chat with the notebook's owner and passes both users' ids and avatars.
 */
class MessageClickListener implements View.OnClickListener {
	
	final NotebookActivity activity;
	
	MessageClickListener(NotebookActivity notebookactivity) {
		super();
		this.activity = notebookactivity;
	}
	
	public void onClick(View view) {	

		 Intent intent = new Intent();
		 intent.putExtra("uid", activity.userId);
		 // The keys use a "u" prefix for the other user and an "m" prefix for the signed-in
		 // account.
		 intent.putExtra("unickname", activity.nickname);
		 intent.putExtra("uavatar", activity.avatar);
		 intent.putExtra("mid", String.valueOf(DrawApp.get().getUid()));
		 intent.putExtra("mavatar", DrawApp.get().getUser_2().getAvatar());
		 intent.putExtra("apilink", ApiUrls.getChatApiUrl());
		 intent.setClass(view.getContext(), ImChatActivity.class);
		 ((Activity)view.getContext()).startActivityForResult(intent, 0);
	}  
}
