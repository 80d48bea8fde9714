package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.UserCenter;

/**
 * Reads the signed-in user again from the server (6004).
 */
class SessionRefreshTask implements Runnable {

	SessionRefreshTask(PokeService service) {
	}

	@Override
	public void run() {
		// Nothing is reported from here; the outcome stays with UserCenter.
		UserCenter.refreshUser();
	}
}
