package com.sollatro.im.ace;

import com.sollatro.im.ace.data.center.SignCenter;
import com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo;

/**
 * Signs in with an account and password. The result comes as 31008 (the sign-in after a
 * registration), as the new sign-in screen, which may be open beneath, acts on 31001.
 */
class SignInTask implements Runnable {
	private final String account;
	private final String pwd;

	SignInTask(PokeService service, String account, String pwd, Boolean graveTone) {
		this.account = account;
		this.pwd = pwd;
	}

	@Override
	public void run() {
		RegisterInfo info = new RegisterInfo();
		// The account goes into the mobile field whatever its form, an email included.
		info.setMobile(account);
		info.setPwd(pwd);
		// Reported as 31008, not 31001, whatever sign returns.
		PokeService.reportDone(SignCenter.sign(info, 3), 31008, "");
	}
}
