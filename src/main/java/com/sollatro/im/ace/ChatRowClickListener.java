/*
 * Handles a tap on one notification row. When the notification's status is above 0, it greys the
 * row's updated text and posts a mark-read request for its objid on the adapter's queue. It then
 * always opens ImChatActivity with the other party's uid, nickname and avatar, the current user's
 * uid and avatar, and the chat endpoint.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.sollatro.im.ace.data.Notification;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class ChatRowClickListener implements View.OnClickListener {

    final ChatListAdapter adapter;
    final Notification notification;

    ChatRowClickListener(ChatListAdapter adapter, Notification notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        if (notification.getStatus() > 0) {
            TextView updatedView = (TextView) v.findViewById(R.id.updated);
            // The row turns grey at once, before the server confirms the mark-read.
            updatedView.setTextColor(Color.rgb(221, 221, 221));
            ArrayList list = new ArrayList();
            list.add(new BasicNameValuePair("uid", notification.getObjid()));
            FormPostRequest request = new FormPostRequest(Request.Method.POST, ApiUrls.getMarkReadUrl(), list, new MarkReadListener(this), new MarkReadErrorListener(this));
            adapter.requestQueue.add(request);
        }
        Intent intent = new Intent();
        intent.putExtra("uid", notification.getObjid());
        intent.putExtra("unickname", notification.getTitle());
        intent.putExtra("uavatar", notification.getAvatar());
        intent.putExtra("mid", AceApp.getInstance().getUser().getUid());
        intent.putExtra("mavatar", AceApp.getInstance().getUser().getAvatar());
        intent.putExtra("apilink", ApiUrls.getImChatUrl());
        // The view's context must be an Activity, because the chat screen is started for a result
        // with request code 0.
        intent.setClass(v.getContext(), ImChatActivity.class);
        ((Activity) v.getContext()).startActivityForResult(intent, 0);
    }
}
