/*
 * The first of three password-recovery pages inside EntryActivity. The user enters a mobile number
 * or an email, and PokeService either starts code verification for the mobile or sends a reset
 * mail. Building the view sets the host's title and page counter, initialises analytics and push,
 * and binds PokeService; onDestroy unbinds it. The click handler disables the button, validates
 * the input and calls submitMobile or submitEmail, which check again and then either re-enable the
 * button or start the request. postButtonEnabled lets another thread re-enable the button on the
 * UI thread through setButtonEnabled.
 */
package com.sollatro.im.ace;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

public class PwdGetcodeFragment extends Fragment{
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String TAG        = "RegisterFragment";

	EntryActivity entryActivity;
	private Context  appContext;

	private String firstParam;
	private String secondParam;
	String inputText;
	private Button button;
	EditText inputField;

	private ServiceConnection serviceConnection;
	PokeService pokeService;

	Button getCodeButton;

	/**
	 * Both strings go into the arguments bundle, which survives recreation, and onCreate copies
	 * them back.
	 */
	public static PwdGetcodeFragment newInstance(String param1, String param2) {
		PwdGetcodeFragment fragment = new PwdGetcodeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			firstParam = getArguments().getString(ARG_PARAM1);
			secondParam = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_forgetpwd_getcode, container, false);

		// The host must be an EntryActivity. The title and page-number views are looked up in the
		// activity, not in rootView, so the host layout must contain them.
		entryActivity = (EntryActivity) getActivity();

		appContext = getActivity().getApplicationContext();
		TextView textPageTitle = (TextView) entryActivity.findViewById(R.id.page_title);
		TextView textPageNum = (TextView) entryActivity.findViewById(R.id.page_num);
		textPageTitle.setText("找回密码");
		textPageNum.setText("1/3");
		inputField = (EditText) rootView.findViewById(R.id.text_eidttext);

        // Analytics online config and push initialization
		MobclickAgent.updateOnlineConfig(appContext);
		PushManager.getInstance().initialize(appContext);
		
		// Binding happens while the view is created, and the matching unbind is in onDestroy;
		// pokeService stays null until the connection calls back, and a tap before that only
		// turns the button back on.
		bindPokeService();

		getCodeButton = (Button) rootView.findViewById(R.id.btn_do_getcode);
		getCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputText = inputField.getText().toString();
				// Disabling the button at the start of each tap blocks repeat requests. The
				// failing branches below turn it back on.
				getCodeButton.setEnabled(false);
				Log.e("pwd2", "d");
				// A valid username is required first. After that, mobile is tried before email,
				// and input that is neither gets a toast.
				if (!InputValidator.isValidUsername(inputText)) {
					inputField.setError(Html.fromHtml(
							"<font color=#E10979>" + getString(R.string.error_invalid_username) + "</font>"));
					inputField.requestFocus();
					getCodeButton.setEnabled(true);
				} else {
					if (InputValidator.isMobile(inputText)) {
						submitMobile();
					} else if (InputValidator.isEmail(inputText)) {
						submitEmail();
					} else {
						getCodeButton.setEnabled(true);
						Toast.makeText(entryActivity, "未知错误", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		return rootView;
	}

	public void submitMobile() {
		// Clears any earlier error and reads the text again instead of using the click handler's
		// copy.
		inputField.setError(null);

		inputText = inputField.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(inputText)) {
			inputField.setError(Html.fromHtml(
					"<font color=#E10979>" + getString(R.string.error_field_required) + "</font>"));
			focusView = inputField;
			cancel = true;
		} else if (!InputValidator.isMobile(inputText)) {
			inputField.setError(Html.fromHtml(
					"<font color=#E10979>" + getString(R.string.error_invalid_mobile) + "</font>"));
			focusView = inputField;
			cancel = true;
		}

		// focusView is set whenever cancel is true, so requestFocus has a target.
		if (cancel) {
			focusView.requestFocus();
			getCodeButton.setEnabled(true);
		} else if (pokeService == null) {
			// The service is not connected yet, so no request is sent and the user can tap again.
			getCodeButton.setEnabled(true);
		} else {
			// setButtonEnabled(true) changes nothing, because only false re-enables. The button
			// therefore stays disabled while the request runs.
			setButtonEnabled(true);
			// "forgetpwd" is not "register", so startVerification picks the forget-password URL.
			pokeService.startVerification(inputText, "forgetpwd");
		}
	}
	
	public void submitEmail() {
		inputField.setError(null);

		inputText = inputField.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check for a valid email address.
		if (TextUtils.isEmpty(inputText)) {
			inputField.setError(Html.fromHtml(
					"<font color=#E10979>" + getString(R.string.error_field_required) + "</font>"));
			focusView = inputField;
			cancel = true;
		} else if (!InputValidator.isEmail(inputText)) {
			inputField.setError(Html.fromHtml(
					"<font color=#E10979>" + getString(R.string.error_invalid_email) + "</font>"));
			focusView = inputField;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else if (pokeService == null) {
			getCodeButton.setEnabled(true);
		} else {
			setButtonEnabled(true);
			pokeService.sendPwdMail(inputText);
		}
	}

	/**
	 * Bind the poke service to the activity.
	 */
	private void bindPokeService() {
		// Kept in a field so onDestroy can unbind the same connection.
		serviceConnection = new PokeServiceConnection(this);
		// BIND_AUTO_CREATE creates PokeService if it is not running. The binding is owned by the
		// activity until onDestroy unbinds it.
		getActivity().bindService(new Intent(entryActivity,
				PokeService.class),
				serviceConnection,
				Context.BIND_AUTO_CREATE);
	}
	
	
	/**
	 * Runs the button state update on the UI thread.
	 *
	 * @param completed the state passed to the update task.
	 */
	final void postButtonEnabled(boolean completed) {
		// Must be called while the fragment is attached, because it goes through getActivity().
		getActivity().runOnUiThread(new EnableButtonTask(this, completed));
	}

	/**
	 * Re-enables the get-code button when {@code completed} is false.
	 *
	 * @param completed false to enable the button again.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void setButtonEnabled(boolean completed) {
		// completed is compared with the unboxed Boolean.FALSE. false re-enables the button, and
		// true leaves it as it is.
		if (completed == Boolean.FALSE) {
			getCodeButton.setEnabled(true);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// pokeService is cleared before unbinding, so any later submit takes the null branch
		// instead of calling the service.
		pokeService = null;
		getActivity().unbindService(serviceConnection);
		serviceConnection = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same page name is ended in onPause, so the timing covers the time this page is
		// visible.
		MobclickAgent.onPageStart("pwd2");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("pwd2");
	}
}
