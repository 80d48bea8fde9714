package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sollatro.im.ace.data.Notification;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class ChatRowClickListener implements View.OnClickListener {

    final ChatListAdapter adapter;
    final Notification notification;

    ChatRowClickListener(ChatListAdapter chatlistadapter, Notification notification1) {
        adapter = chatlistadapter;
        notification = notification1;
    }

    @Override
    public void onClick(View viewv) {
        if (notification.getStatus() > 0) {
            TextView textview = (TextView) viewv.findViewById(R.id.updated);
            textview.setTextColor(Color.rgb(221, 221, 221));
            ArrayList list = new ArrayList();
            list.add(new BasicNameValuePair("uid", notification.getObjid()));
            FormPostRequest request1 = new FormPostRequest(1, ApiUrls.getMarkReadUrl(), list, new MarkReadListener(this), new MarkReadErrorListener(this));
            adapter.requestQueue.add(request1);
        }
        Intent intent = new Intent();
        intent.putExtra("uid", notification.getObjid());
        intent.putExtra("unickname", notification.getTitle());
        intent.putExtra("uavatar", notification.getAvatar());
        intent.putExtra("mid", AceApp.getInstance().getUser().getUid());
        intent.putExtra("mavatar", AceApp.getInstance().getUser().getAvatar());
        intent.putExtra("apilink", ApiUrls.getImChatUrl());
        intent.setClass(viewv.getContext(), ImChatActivity.class);
        ((Activity) viewv.getContext()).startActivityForResult(intent, 0);
    }
}
