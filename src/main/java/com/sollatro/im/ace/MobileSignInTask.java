package com.sollatro.im.ace;

/**
 * Signs in with a mobile and password, as SignInTask does.
 */
class MobileSignInTask extends SignInTask {

	MobileSignInTask(PokeService service, String mobile, String pwd) {
		// Always passes false for the last argument.
		super(service, mobile, pwd, false);
	}
}
