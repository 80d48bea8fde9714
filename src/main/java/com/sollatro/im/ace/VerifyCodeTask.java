package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.SignCenter;

/**
 * Checks the SMS code of a registration (31003) or of a new password (31006). The mobile and
 * code are kept in the service for the next page: RegInfoFragment has no code, PwdSetpwdFragment
 * sends no mobile.
 */
class VerifyCodeTask implements Runnable {
	private final PokeService service;
	private final String mobile;
	private final String code;
	private final String fromWhere;

	VerifyCodeTask(PokeService service, String mobile, String code, String url, String fromWhere) {
		this.service = service;
		this.mobile = mobile;
		this.code = code;
		this.fromWhere = fromWhere;
	}

	@Override
	public void run() {
		// Kept before the check, and kept even when it fails; the next page reads the mobile and
		// code from registerInfo.
		service.registerInfo.setMobile(mobile);
		service.registerInfo.setCode(code);
		if ("register".equals(fromWhere)) {
			// The code is passed on with the result as reportDone's third argument.
			PokeService.reportDone(SignCenter.verifyCap(mobile, code), 31003, code);
		} else {
			PokeService.reportDone(SignCenter.verifyCode(mobile, code), 31006, code);
		}
	}
}
