package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;

/**
 * Signs out on this device: the user, the local tables and the chat connection.
 */
class ClearSessionTask implements Runnable {

	/**
	 * The service is not kept; only DrawApp's logout runs.
	 */
	ClearSessionTask(PokeService service) {
	}

	@Override
	public void run() {
		DrawApp.get().logout();
	}
}
