package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.SignCenter;

/**
 * Has an SMS code sent to the mobile: for "register" (31002), else for a new password (31005).
 */
class VerificationTask implements Runnable {
	private final String mobile;
	private final String fromWhere;

	VerificationTask(PokeService service, String mobile, String url, String fromWhere) {
		this.mobile = mobile;
		this.fromWhere = fromWhere;
	}

	@Override
	public void run() {
		// Any fromWhere other than "register", null included, asks for a new-password code.
		if ("register".equals(fromWhere)) {
			// The result codes 31002 and 31005 are the ones SignResultListener answers with
			// codeAnswer.
			PokeService.reportDone(SignCenter.sendRegisterSms(mobile), 31002, "");
		} else {
			PokeService.reportDone(SignCenter.requestCaptcha(mobile, 4), 31005, "");
		}
	}
}
