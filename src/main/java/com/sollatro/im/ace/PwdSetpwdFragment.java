/*
 * Final step of password recovery: it reads the mobile number and verification code from its
 * arguments, checks a new password and its confirmation, and passes the code and password to a
 * bound PokeService. onCreateView binds the service and wires the submit button.
 * onServiceConnected fills pokeService asynchronously, so submit skips the service call until that
 * has happened. onDestroy unbinds the same connection and clears the reference. postButtonEnabled
 * lets code on any thread reach setButtonEnabled through the UI thread.
 */
package com.sollatro.im.ace;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

public class PwdSetpwdFragment extends Fragment {

	/**
	 * These keys match the ones onCreate reads ("mobile", "mcode"), so values passed to
	 * newInstance reach mobile and mobileCode.
	 */
	private static final String ARG_PARAM1 = "mobile";
	private static final String ARG_PARAM2 = "mcode";
	private static final String LOG_TAG = "RegInfoFragment";

	private String param1;
	private String param2;

	private EditText passwordInput;
	private EditText confirmInput;

	private String confirmPassword;
	private ServiceConnection serviceConnection;
    PokeService pokeService;
    private Context appContext;
    Button submitButton;
	EntryActivity entryActivity;
	String password;
	String mobile;
	private String mobileCode;

	public static PwdSetpwdFragment newInstance(String param1, String param2) {
		PwdSetpwdFragment fragment = new PwdSetpwdFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public PwdSetpwdFragment() {
		// Required empty public constructor

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required, for example from newInstance; with none, bundle is null and
		// getString throws NullPointerException.
		Bundle bundle = getArguments();
		mobile = bundle.getString("mobile");
		mobileCode = bundle.getString("mcode");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forgetpwd_setpwd, container, false);

        entryActivity = (EntryActivity)getActivity();
        appContext = getActivity().getApplicationContext();
        TextView title = (TextView)entryActivity.findViewById(R.id.page_title);
        TextView number = (TextView)entryActivity.findViewById(R.id.page_num);
        title.setText("找回密码");
        number.setText("3/3");
		passwordInput = (EditText)view.findViewById(R.id.text_pwd);
		confirmInput = (EditText)view.findViewById(R.id.sign_pwd);
	
        // Both SDK calls run each time the view is created and use the application context, not
        // the activity.
        MobclickAgent.updateOnlineConfig(appContext);
        PushManager.getInstance().initialize(appContext);

		// Binding starts before the submit button is wired, which gives the service time to
		// connect before the first tap.
		bindPokeService();
		submitButton = (Button)view.findViewById(R.id.btn_do_setpwd);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button stays off while submit validates; each path that does not reach the
				// service turns it back on.
				submitButton.setEnabled(false);
				submit();
			}
		});

		
		return view;
	}
	
	/**
	 * Every check runs even after one fails, so all bad fields get an error and focusView ends on
	 * the last failing field; with mismatched passwords focus lands on confirmInput.
	 */
	public void submit() {
		passwordInput.setError(null);
		confirmInput.setError(null);
		password = passwordInput.getText().toString();
		confirmPassword = confirmInput.getText().toString();
		
		View focusView = null;
		boolean cancel = false;

		// Example: "abc" (3 characters) fails isValidPassword and "abcd" passes.
		if (TextUtils.isEmpty(password) || (!TextUtils.isEmpty(password) && !isValidPassword(password))) {
			passwordInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_password)+"</font>"));
			focusView = passwordInput;
			cancel = true;
		}
		
		// This test uses the password's emptiness and the confirmation's validity; for password
		// "abcd" and confirm "ab", it flags confirmInput, and the mismatch check below then
		// replaces that message.
		if (TextUtils.isEmpty(password) || (!TextUtils.isEmpty(confirmPassword) && !isValidPassword(confirmPassword))) {
			confirmInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_password)+"</font>"));
			focusView = confirmInput;
			cancel = true;
		}
		
		// equals compares the exact text, so a trailing space alone counts as a mismatch.
		if (!password.equals(confirmPassword)) {
			confirmInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_norepeat_password)+"</font>"));
			focusView = confirmInput;
			cancel = true;
		}
		
		if (cancel) {
			// There was an error; focus the field with the error.
			focusView.requestFocus();
			submitButton.setEnabled(true);
		} else if (pokeService == null) {
			// The service has not connected yet; the next tap asks again.
			submitButton.setEnabled(true);
		} else {
			// Passing true leaves the button as it is, so submit stays disabled while the request
			// runs; only a later setButtonEnabled(false) or postButtonEnabled(false) turns it back
			// on.
			setButtonEnabled(true);
	        pokeService.setNewPassword(mobileCode, password);
		}
	}
	
	private boolean isValidPassword(String password) {
		// Length is the only rule: four or more characters, with no restriction on which
		// characters.
		return password.length() >= 4;
	}


	private void bindPokeService() {
		// Setup the service connection
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast to PokeService.PokeBinder works only when the service runs in this
				// process and returns that binder type.
				pokeService = ((PokeService.PokeBinder) service).getService();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}

		};
		// Bind the service
		getActivity().bindService(new Intent(entryActivity, PokeService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * runOnUiThread lets callers on other threads touch the button; the fragment must still be
	 * attached, because getActivity() is dereferenced.
	 */
	final void postButtonEnabled(final boolean enabled) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setButtonEnabled(enabled);
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void setButtonEnabled(boolean enabled) {
		if (enabled == false) {
			submitButton.setEnabled(true);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Log.e(LOG_TAG, "case1");
		} else {
			Log.e(LOG_TAG, "case2");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing pokeService before unbinding means no later submit call uses the service after
		// the binding is released.
		pokeService = null;
		getActivity().unbindService(serviceConnection);
		serviceConnection = null;

	}
	@Override
	public void onResume() {
		super.onResume();
		 // The "pwd4" page is started here and ended in onPause.
		 MobclickAgent.onPageStart("pwd4");
	}

    @Override
    public void onPause() {
       super.onPause();
        MobclickAgent.onPageEnd("pwd4"); 
	}
}
