/*
 * Opens AlbumActivity for one feed when its comment area is tapped. It copies the feed's image,
 * poster, memo, counts and id into the Intent extras. The adapter's context is cast to Activity to
 * start it, so the adapter must have been built with an Activity.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollatro.im.ace.data.Feed;

class FeedCommentClickListener implements View.OnClickListener {
    final Lobby2Adapter adapter;
    final Feed feed;


    FeedCommentClickListener(Lobby2Adapter adapter, Feed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("msgimg", feed.getImg());
        i.putExtra("nickname", feed.getNickname());
        i.putExtra("avatar", feed.getAvatar());
        i.putExtra("msg", feed.getMemo());
        i.putExtra("uid", feed.getUid());
        i.putExtra("likes", feed.getLikes());
        i.putExtra("comments", feed.getComments());
        // albumid carries the feed's own id, while uid above is the poster's id.
        i.putExtra("albumid", feed.getId());
        i.putExtra("mode", "one");
        i.putExtra("action", "comment");

        i.setClass(adapter.context, AlbumActivity.class);
        ((Activity) adapter.context).startActivity(i);
    }
}
