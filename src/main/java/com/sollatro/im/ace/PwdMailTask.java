package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.SignCenter;

/**
 * Has the mail for a new password sent to the address (31012).
 */
class PwdMailTask implements Runnable {
	private final String email;

	PwdMailTask(PokeService service, String email, String url) {
		this.email = email;
	}

	@Override
	public void run() {
		// Reports under 31012 whatever sendFpwdMail returns, success or failure.
		PokeService.reportDone(SignCenter.sendFpwdMail(email), 31012, "");
	}
}
