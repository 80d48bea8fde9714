/*
 * A bound service that runs account requests (registration, sign-in, verification codes, password
 * reset, password mail and session refresh or clear), each on a new thread with a task object
 * given this service. Clients bind, take the instance from PokeBinder, set a PokeListener and then
 * call a request method. Each method except clearSession first takes the shared Volley queue from
 * DrawApp if none is held yet. Between onCreate and onDestroy the service gets MainEvents from
 * EventBus: a successful 31004 or 31007 goes on to a sign-in through SignCenter, and codes
 * 31002–31012 reach the listener. registerInfo and nickname carry state between these steps.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.data.center.SignCenter;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.xmpp.MsgCenter;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.android.volley.RequestQueue;

import de.greenrobot.event.EventBus;

public class PokeService extends Service {
	/**
	 * Filled on the first request instead of in onCreate.
	 */
	RequestQueue     requestQueue;
	SpAssist         userCache;
	PokeListener     listener;
	Boolean          running = false;
	/**
	 * The mobile and code checked on one page, kept for the next, and the password sent last.
	 */
	RegisterInfo     registerInfo = new RegisterInfo();
	/**
	 * The nickname of a registration, set once its sign-in has succeeded.
	 */
	String           nickname;
	
	/**
	 * A bound client gets the service object itself from this binder and calls its methods
	 * directly, which works only inside the same process.
	 */
	public class PokeBinder extends Binder {
		public PokeService getService() {
			return PokeService.this;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		userCache = SpAssist.getInstance();
		// Registering here and unregistering in onDestroy limits when onEventMainThread can be
		// called.
		EventBus.getDefault().register(this);
	}

	/**
	 * The centres post each result as an event on the main thread. A registration or a new
	 * password goes on to the sign-in, a registration's sign-in to its nickname; the other results
	 * of the sign requests this service sends (31002-31012) go to the listener.
	 */
	public void onEventMainThread(MainEvent event) {
		switch (event.getCode()) {
		case 31004:
			if (event.isSuccess()) {
				// On success the stored registerInfo goes to SignCenter.sign. If sign returns
				// true, reportDone posts a 31008 success that this handler then gets as its 31008
				// case. The return keeps this 31004 success from the listener.
				reportDone(SignCenter.sign(registerInfo, 3), 31008, "");
				return;
			}
			// After a failed 31004 the pending nickname is dropped, so a later sign-in does not
			// rename the user.
			nickname = null;
			break;
		case 31007:
			if (event.isSuccess()) {
				reportDone(SignCenter.sign(registerInfo, 5), 31011, "");
				return;
			}
			break;
		case 31008:
			// Only a successful sign-in with a pending nickname updates it. The nickname is
			// cleared either way, so it is applied at most once.
			if (event.isSuccess() && nickname != null) {
				UserCenter.updateNickname(nickname);
			}
			nickname = null;
			break;
		default:
			break;
		}
		// The listener gets codes 31002 to 31012 only. For example, a failed 31004 falls through
		// to here and is passed on, while a successful one returned above.
		if (listener != null && event.getCode() > 31001 && event.getCode() <= 31012) {
			listener.onResult(event);
		}
	}

	/**
	 * A centre that answers true has done the work unsent (Settings.testMode): its success is
	 * posted as the request's would be.
	 */
	static void reportDone(boolean done, int code, String message) {
		// On false nothing is posted here, because the real request's result event comes later.
		if (done) {
			DataCenter.postResultEvent(code, DataCenter.RESULT_SUCCESS, message);
		}
	}
	
	public void submitCredentials(String mobile, String nickname, String pwd) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		Thread regThread = new Thread(new SubmitCredentialsTask(this, mobile, nickname, pwd));
		regThread.start();
	}
	
	public void signIn(String account, String pwd, Boolean graveTone) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		Thread thread = new Thread(new SignInTask(this, account, pwd, graveTone));
		thread.start();
	}
	
	public void startVerification(String mobile, String fromWhere) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		String url = (fromWhere == "register") ? 
			ApiUrls.getRegisterVerificationUrl() : ApiUrls.getForgetPwdVerificationUrl();
		Thread regThread = new Thread(new VerificationTask(this, mobile, url, fromWhere));
		regThread.start();
	}

	public void verifyCode(String mobile, String code, String fromWhere) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		String url = (fromWhere == "register") ? 
				ApiUrls.getRegisterSubmitUrl() : ApiUrls.getForgetPwdSubmitUrl();
		Thread regThread = new Thread(new VerifyCodeTask(this, mobile, code, url, fromWhere));
		regThread.start();
	}

	public void setNewPassword(String code, String pwd){
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		String url = ApiUrls.getResetPwdUrl();
		Thread regThread = new Thread(new NewPasswordTask(this, code, pwd, url));
		regThread.start();
	}
	
	public void sendPwdMail(String email) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		String url = ApiUrls.getPwdMailUrl();
		Thread thread = new Thread(new PwdMailTask(this, email, url));
		thread.start();
	}
	
	public void signInWithMobile(String mobile, String pwd) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}
		Thread thread = new Thread(new MobileSignInTask(this, mobile, pwd));
		thread.start();
	}
	
	final void registerMessageListener() {
		MsgCenter.registerMsgListener();
	}

	public void refreshSession() {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}
		
		Thread thread = new Thread(new SessionRefreshTask(this));
		thread.start();
	} 
	
	/**
	 * Unlike the other request methods, this one does not fetch the request queue first.
	 */
	public void clearSession() {
		Thread thread = new Thread(new ClearSessionTask(this));
		thread.start();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new binder, but every binder returns this same service.
		return new PokeBinder();
	}
	
	/**
	 * There is only one listener. A new call replaces it, and null stops results from being passed
	 * on.
	 */
	public void setListener(PokeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public SpAssist getUserCache() {
		return userCache;
	}
}
