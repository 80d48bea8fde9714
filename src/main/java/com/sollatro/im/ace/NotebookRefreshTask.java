package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;

/**
 * Runs a while after the notebook was shown from the local tables: if the user's sync has become
 * due meanwhile, the notebook is loaded again (from the server).
 */
class NotebookRefreshTask implements Runnable {

	final NotebookActivity activity;

	NotebookRefreshTask(NotebookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Same key 4 and user as the mark in NotebookResponseListener. If that sync is not due,
		// nothing happens.
		if (new SyncDao(DrawApp.get().getApplicationContext()).shouldSyncForKey(4, activity.userId)) {
			activity.loadNotebook(activity.findViewById(R.id.mainnote), activity.userId);
		}
	}
}
