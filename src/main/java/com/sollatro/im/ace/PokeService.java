package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.data.sp.SpAssist;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.android.volley.RequestQueue;

/**
 * Bound service that runs each request on its own new thread; results go back through the listener
 * set by the client.
 */
public class PokeService extends Service {
	RequestQueue     requestQueue;
	SpAssist         userCache;
	PokeListener     listener;
	/**
	 * A boxed Boolean, so comparisons with == compare objects and not values.
	 */
	Boolean          running = false;
	
	public class PokeBinder extends Binder {
		public PokeService getService() {
			return PokeService.this;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	public void submitCredentials(String mobile, String pwd, String code) {
		// The queue is created lazily on the first request and reused after that; every request
		// method except clearSession does this check.
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		Thread regThread = new Thread(new SubmitCredentialsTask(this, mobile, pwd, code));
		regThread.start();
	}
	
	public void updateStatus(String token, String message, Boolean graveTone) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		Thread thread = new Thread(new UpdateStatusTask(this, token, message, graveTone));
		thread.start();
	}
	
	public void startVerification(String mobile, String fromWhere) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		// == compares references, so only the interned literal "register" picks the register URL;
		// an equal string built at runtime falls through to the forgot-password URL.
		String url = (fromWhere == "register") ? 
			ApiUrls.getRegisterVerificationUrl() : ApiUrls.getForgetPwdVerificationUrl();
		Thread regThread = new Thread(new VerificationTask(this, mobile, url, fromWhere));
		regThread.start();
	}

	public void startRegistration(String mobile, String code, String fromWhere) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		String url = (fromWhere == "register") ? 
				ApiUrls.getRegisterSubmitUrl() : ApiUrls.getForgetPwdSubmitUrl();
		Thread regThread = new Thread(new RegistrationTask(this, mobile, code, url, fromWhere));
		regThread.start();
	}

	public void sendVerifyCode(String mobile, String fromWhere){
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		String url = ApiUrls.getSendVerifyCodeUrl();
		Thread regThread = new Thread(new SendCodeTask(this, mobile, fromWhere, url));
		regThread.start();
	}
	
	public void fetchProfile(String token) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}

		String url = ApiUrls.getProfileUrl();
		Thread thread = new Thread(new FetchProfileTask(this, token, url));
		thread.start();
	}
	
	public void syncContacts(String token, String payload) {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}
		Thread thread = new Thread(new SyncContactsTask(this, token, payload));
		thread.start();
	}
	
	/**
	 * Each call adds a new registration, so calling it twice delivers every message twice.
	 */
	final void registerMessageListener() {
		AceApp.getInstance().getManager().getMessageDispatcher().addListener(
				new MessageListenerRegistration(this));
	}

	public void refreshSession() {
		if (requestQueue == null) {
			requestQueue = DrawApp.get().getQueue();
		}
		
		Thread thread = new Thread(new SessionRefreshTask(this));
		thread.start();
	} 
	
	/**
	 * Does not create the request queue, so the task must work without one if no earlier request
	 * has run.
	 */
	public void clearSession() {
		Thread thread = new Thread(new ClearSessionTask(this));
		thread.start();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Every bind returns a fresh binder, but all of them hand out this same service instance.
		return new PokeBinder();
	}
	
	public void setListener(PokeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public SpAssist getUserCache() {
		return userCache;
	}
}
