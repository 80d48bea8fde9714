package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the notebook down loads it again from the server: the user's sync is marked expired
 * first, so loadNotebook takes the remote branch.
 */
class NotebookRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final NotebookActivity activity;

	NotebookRefreshListener(NotebookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Key 4 must match the key used by NotebookResponseListener and NotebookRefreshTask.
		// Marking it expired is what sends loadNotebook to the server.
		new SyncDao(DrawApp.get().getApplicationContext()).markExpiredForKey(4, activity.userId);
		activity.loadNotebook(activity.findViewById(R.id.mainnote), activity.userId);
		// The refresh is reset right after the load starts, not when it returns.
		activity.resetRefresh();
	}
}
