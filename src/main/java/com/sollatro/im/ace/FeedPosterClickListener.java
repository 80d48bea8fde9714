/*
 * Opens the poster's profile in HomeActivity when a feed's poster is tapped. It passes the
 * poster's uid under "id", with the nickname and avatar, in a Bundle.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sollatro.im.ace.data.Feed;

class FeedPosterClickListener implements View.OnClickListener {
    final Lobby2Adapter adapter;
    final Feed feed;


    FeedPosterClickListener(Lobby2Adapter adapter, Feed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        SyncDao syncDao = new SyncDao(adapter.context2);
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("id", feed.getUid());
        b.putString("nickname", feed.getNickname());
        b.putString("avatar", feed.getAvatar());
        i.putExtras(b);
        i.setClass(adapter.context, HomeActivity.class);
        ((Activity) adapter.context).startActivity(i);

        // In a read-only adapter the current activity is finished right after the profile activity
        // starts.
        if (adapter.readOnly) {
            ((Activity) adapter.context).finish();
        }
    }
}
