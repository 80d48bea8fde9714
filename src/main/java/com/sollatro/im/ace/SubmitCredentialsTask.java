package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.SignCenter;

/**
 * Registers the mobile with its password and the code checked before (31004); the service then
 * signs the new user in and sets the nickname.
 */
class SubmitCredentialsTask implements Runnable {
	private final PokeService service;
	private final String mobile;
	private final String nickname;
	private final String pwd;

	SubmitCredentialsTask(PokeService service, String mobile, String nickname, String pwd) {
		this.service = service;
		this.mobile = mobile;
		this.nickname = nickname;
		this.pwd = pwd;
	}

	@Override
	public void run() {
		// The mobile and password join the code that VerifyCodeTask already put in registerInfo,
		// so register sends all three together.
		service.registerInfo.setMobile(mobile);
		service.registerInfo.setPwd(pwd);
		service.nickname = nickname;
		PokeService.reportDone(SignCenter.register(service.registerInfo), 31004, "");
	}
}
