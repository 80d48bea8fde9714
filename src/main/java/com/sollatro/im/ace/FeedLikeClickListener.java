/*
 * Handles a tap on a feed's like area. It logs an analytics event, then hands this listener and
 * the tapped view to LikeRunnable on a new thread, so onClick returns without waiting for it.
 */
package com.sollatro.im.ace;

import android.view.View;

import com.sollatro.im.ace.data.Feed;
import com.umeng.analytics.MobclickAgent;

class FeedLikeClickListener implements View.OnClickListener {
    final Lobby2Adapter adapter;
    final Feed feed;
    final FeedDao feedDao;


    FeedLikeClickListener(Lobby2Adapter adapter, Feed feed, FeedDao feedDao) {
        this.adapter = adapter;
        this.feed = feed;
        this.feedDao = feedDao;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context2, "evt_like");
        new Thread(new LikeRunnable(this,v)).start();
    }
}
