package com.sollatro.im.ace;

/**
 * Signs in with a mobile and password, as UpdateStatusTask does.
 */
class SyncContactsTask extends UpdateStatusTask {

	SyncContactsTask(PokeService service, String mobile, String pwd) {
		super(service, mobile, pwd, false);
	}
}
