/*
 * Uses the scroll state to pause two image loaders together: the adapter's own loading and the
 * shared ImageLoader instance. A fling pauses both, and every other state change resumes both.
 * onScroll does nothing.
 */
package com.sollatro.im.ace;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * While the lobby flings, image loading pauses; it goes on once the list slows or stops.
 */
class LobbyScrollListener implements AbsListView.OnScrollListener {

	final NotebookActivity activity;
	final LobbyAdapter adapter;

	LobbyScrollListener(NotebookActivity activity, LobbyAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling pauses; a scroll that follows the finger counts as not flinging, so images
		// keep loading while the user drags.
		if (scrollState == SCROLL_STATE_FLING) {
			adapter.pauseLoading();
			ImageLoader.getInstance().pause();
		} else {
			adapter.resumeLoading();
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
