/*
 * Registration step that collects a nickname and password for the mobile number in its arguments,
 * then passes mobile, nickname and password to PokeService.submitCredentials. onCreateView sets
 * the host's title and its "3/4" counter, binds the service and wires the submit button. submit
 * checks every field, and it re-enables the button on any failure or while the service has not
 * connected. On success it calls the service and leaves the button disabled until
 * setButtonEnabled(false) or postButtonEnabled(false) runs. onDestroy clears pokeService and
 * unbinds.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class RegInfoFragment extends Fragment {

	/**
	 * Matches the "mobile" key that onCreate reads.
	 */
	private static final String ARG_PARAM1 = "mobile";
	private static final String ARG_PARAM2 = "param2";
	private static final String LOG_TAG = "RegInfoFragment";

	private String param1;
	private String param2;

	private EditText nicknameInput;
	private EditText extraInput;
	private EditText passwordInput;
	private EditText confirmInput;

	private String nicknameText;
	private String extraText;
	private String confirmPassword;
	private ServiceConnection serviceConnection;
    PokeService pokeService;
    private Context appContext;
    Button submitButton;
	EntryActivity entryActivity;
	String password;
	String mobile;

	/**
	 * Use this method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 The mobile number.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment RegInfoFragment.
	 */
	public static RegInfoFragment newInstance(String param1, String param2) {
		RegInfoFragment fragment = new RegInfoFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public RegInfoFragment() {
		// Required empty public constructor

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Arguments are required; with none, bundle is null and getString throws
        // NullPointerException.
        Bundle bundle = getArguments();
		mobile = bundle.getString("mobile");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reg_info, container, false);

        entryActivity = (EntryActivity)getActivity();
        // The application context is used for the SDK setup below, not the activity.
        appContext = getActivity().getApplicationContext();
        TextView title = (TextView)entryActivity.findViewById(R.id.page_title);
        TextView number = (TextView)entryActivity.findViewById(R.id.page_num);
        title.setText("创建账号");
        number.setText("3/4");
		nicknameInput = (EditText)view.findViewById(R.id.sign_nickname);
		passwordInput = (EditText)view.findViewById(R.id.text_pwd);
		confirmInput = (EditText)view.findViewById(R.id.sign_pwd);
	
        MobclickAgent.updateOnlineConfig(appContext);
        PushManager.getInstance().initialize(appContext);

		// Bound before the button is wired, so the service can connect before the first tap.
		bindPokeService();
		submitButton = (Button)view.findViewById(R.id.btn_do_info);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled while submit runs; every failing path inside submit turns it back on.
				submitButton.setEnabled(false);
				submit();
				Log.e("reg3", "ddd");
			}
		});

		
		return view;
	}
	
	/**
	 * Each check runs even after an earlier one fails, so several fields can show errors at once;
	 * focus goes to the last failing one.
	 */
	public void submit() {
		nicknameInput.setError(null);
		passwordInput.setError(null);
		confirmInput.setError(null);
		nicknameText = nicknameInput.getText().toString();
		password = passwordInput.getText().toString();
		confirmPassword = confirmInput.getText().toString();
		
		View focusView = null;
		boolean cancel = false;
		
		// This screen has no mobile field, so a missing or invalid mobile is reported on the
		// nickname field, with the same message for both cases.
		if (TextUtils.isEmpty(mobile)) {
			nicknameInput.setError(Html.fromHtml("<font color=#E10979>"+"手机号码无效,请稍后重试"+"</font>"));
			focusView = nicknameInput;
			cancel = true;
		} else if (!InputValidator.isValidMobile(mobile)) {
			nicknameInput.setError(Html.fromHtml("<font color=#E10979>"+"手机号码无效,请稍后重试"+"</font>"));
			focusView = nicknameInput;
			cancel = true;
		}
		
        // A nickname must be 3 to 20 chars: "ab" (2) fails, "abc" passes and 21 fails; length
        // counts UTF-16 units, so one Chinese character counts as one.
        if (nicknameText.length() <= 2 || nicknameText.length() > 20) {
        	nicknameInput.setError(Html.fromHtml("<font color=#E10979>"+"昵称长度太短或者太长，你懂的"+"</font>"));
        	focusView = nicknameInput;
        	cancel = true;
        }

		// Same length rule as isValidPassword: "abc" fails and "abcd" passes.
		if (TextUtils.isEmpty(password) || (!TextUtils.isEmpty(password) && !isValidPassword(password))) {
			passwordInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_password)+"</font>"));
			focusView = passwordInput;
			cancel = true;
		}
		
		// This test uses the password's emptiness and the confirmation's validity; a short
		// confirmation is flagged here and then replaced by the mismatch message below.
		if (TextUtils.isEmpty(password) || (!TextUtils.isEmpty(confirmPassword) && !isValidPassword(confirmPassword))) {
			confirmInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_password)+"</font>"));
			focusView = confirmInput;
			cancel = true;
		}
		
		// The comparison is exact, so a difference in case or whitespace counts as a mismatch.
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
			// true leaves the button disabled while submitCredentials runs.
			setButtonEnabled(true);
	        pokeService.submitCredentials(mobile, nicknameText, password);
		}
	}
	
	/**
	 * Four or more characters, with no rule about which characters.
	 */
	private boolean isValidPassword(String password) {
		return password.length() >= 4;
	}


	private void bindPokeService() {
		// Setup the service connection
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast requires a local service that returns PokeService.PokeBinder.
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
	 * Moves the call onto the UI thread; the fragment must still be attached to its activity.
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The reference is cleared before unbinding, so submit cannot reach a released service.
		pokeService = null;
		getActivity().unbindService(serviceConnection);
		serviceConnection = null;
		
	}
	@Override
	public void onResume() {
		super.onResume();
		 // The "reg3" page is started here and ended in onPause.
		 MobclickAgent.onPageStart("reg3");
	}

    @Override
    public void onPause() {
       super.onPause();
        MobclickAgent.onPageEnd("reg3"); 
	}
}
