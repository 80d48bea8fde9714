package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.SignCenter;

/**
 * Sets the new password of the mobile checked before, with its code (31007); the service then
 * signs in with it.
 */
class NewPasswordTask implements Runnable {
	private final PokeService service;
	private final String mcode;
	private final String pwd;

	NewPasswordTask(PokeService service, String mcode, String pwd, String url) {
		this.service = service;
		this.mcode = mcode;
		this.pwd = pwd;
	}

	@Override
	public void run() {
		// The code and password go into the service's shared registerInfo. It is sent with the
		// mobile an earlier step put there.
		service.registerInfo.setCode(mcode);
		service.registerInfo.setPwd(pwd);
		// The result is reported as 31007 whether the check succeeded or not.
		PokeService.reportDone(SignCenter.checkCode(service.registerInfo), 31007, "");
	}
}
