/*
 * Middle step of password recovery: it takes a verification code for the mobile number in its
 * arguments and sends mobile, code and "forgetpwd" to PokeService.verifyCode. The get-code button
 * is locked behind a 180-second CodeCountDownTimer that starts when the view is first created, and
 * each later tap requests a new code and restarts it. The service is bound in onCreateView, and
 * pokeService is set only in onServiceConnected, so both button handlers check it for null first.
 * The timer reads the getCodeButton field each time it runs, so it always updates the button from
 * the latest view.
 */
package com.sollatro.im.ace;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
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
 * Use the {@link PwdValidatecodeFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class PwdValidatecodeFragment extends Fragment {

    /**
     * onCreate reads only the "mobile" key, which is the one newInstance writes from param1.
     */
    private static final String ARG_PARAM1 = "mobile";
    private static final String ARG_PARAM2 = "param2";
    private static final String LOG_TAG = "RegValidateFragment";

    private String param1;
    private String param2;

    private EditText codeInput;
    private EditText secondaryInput;

    private String code;
    Button getCodeButton;
    private ServiceConnection serviceConnection;
	/**
	 * Created once per fragment instance and kept when the view is recreated; see the null check
	 * in onCreateView.
	 */
	CodeCountDownTimer countDownTimer;
    PokeService pokeService;
    private Context appContext;
    Button submitButton;
	EntryActivity entryActivity;
	String mobile;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param param1 The mobile number.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PwdValidatecodeFragment.
     */
    public static PwdValidatecodeFragment newInstance(String param1, String param2) {
    	PwdValidatecodeFragment fragment = new PwdValidatecodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PwdValidatecodeFragment() {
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
        View view = inflater.inflate(R.layout.fragment_forgetpwd_validatecode, container, false);
        entryActivity = (EntryActivity)getActivity();
        TextView title = (TextView)entryActivity.findViewById(R.id.page_title);
        TextView number = (TextView)entryActivity.findViewById(R.id.page_num);
        title.setText("找回密码");
        number.setText("2/3");
        appContext = getActivity().getApplicationContext();
        codeInput = (EditText)view.findViewById(R.id.text_eidttext);
        getCodeButton = (Button)view.findViewById(R.id.btn_do_getcode);
        // The null check keeps one timer per fragment instance, so recreating the view does not
        // restart the countdown; its next tick turns the new button off, and once finished it
        // stays on.
        if (countDownTimer ==null) {
            getCodeButton.setEnabled(false);
            // 180000 ms in 1000 ms steps gives a 180-second lockout with one onTick per second;
            // the first countdown starts on entry, so a resend is possible only after it finishes.
            countDownTimer = new CodeCountDownTimer(180000,1000);
            countDownTimer.start();
        }
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Before the service connects a tap does nothing, and the next one asks again.
            	if (pokeService == null) return;
            	// The tap can only happen while the button is enabled, that is, after onFinish, so
            	// starting the timer again gives a fresh 180 seconds.
            	pokeService.startVerification(mobile, "forgetpwd"); 	
            	countDownTimer.start();
            	// onTick and onFinish then toggle enabled.
            	getCodeButton.setEnabled(false);
            }
        });
        MobclickAgent.updateOnlineConfig(appContext);
        PushManager.getInstance().initialize(appContext);

        bindPokeService();
        submitButton = (Button)view.findViewById(R.id.btn_do_validatecode);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Disabled during validation; submit turns it back on on every path that does not
            	// reach verifyCode.
            	submitButton.setEnabled(false);	
            	submit();
            }
        });


        return view;
    }

    /**
     * All errors go onto codeInput, because this screen has no mobile field; a bad mobile and a
     * missing code share that one field.
     */
    public void submit() {
        codeInput.setError(null);

        code = codeInput.getText().toString();

        View focusView = null;
        boolean cancel = false;
        // An empty mobile and a mobile rejected by InputValidator.isValidMobile show the same
        // message.
        if (TextUtils.isEmpty(mobile)) {
			codeInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_mobile)+"</font>"));
			focusView = codeInput;
			cancel = true;
        } else if (!InputValidator.isValidMobile(mobile)) {
        	codeInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_invalid_mobile)+"</font>"));
			focusView = codeInput;
			cancel = true;
        }
        // Only emptiness is checked for the code; if the mobile was also bad, this setError
        // replaces that message on the same field.
        if (TextUtils.isEmpty(code)) {
			codeInput.setError(Html.fromHtml("<font color=#E10979>"+getString(R.string.error_field_required)+"</font>"));
			focusView = codeInput;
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
			// Passing true leaves submit disabled while verifyCode runs; a later
			// setButtonEnabled(false) or postButtonEnabled(false) re-enables it.
			setButtonEnabled(true);
            pokeService.verifyCode(mobile, code, "forgetpwd");
        }
    }


    /**
     * Binds the Poke service, creates the service if necessary.
     */
    private void bindPokeService() {
        // Setup the service connection
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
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
     * Moves the call to the UI thread so that code on other threads can change the button;
     * getActivity() must be non-null when this is called.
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

	 /**
	  * Inner class, so its callbacks use the fragment's current getCodeButton field rather than a
	  * button captured when the timer was made.
	  */
	 class CodeCountDownTimer extends CountDownTimer {
	        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
	        }

	        @Override
	        public void onFinish() {
	        	// On finish the button shows the retry text and is enabled, which allows the next
	        	// verification request.
	        	getCodeButton.setText("重新获取");
	        	getCodeButton.setEnabled(true);
	        }

	        @Override
	        public void onTick(long millisUntilFinished) {
	        	// Disabling on every tick also covers a button created by a recreated view while
	        	// the countdown is still running.
	        	getCodeButton.setEnabled(false);
	        	// Integer division truncates: 179999 ms left shows as 179, and 999 ms shows as 0.
	        	getCodeButton.setText(millisUntilFinished/1000 + "秒");
	        }
	    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared before unbinding, so no later tap reaches a released service.
        pokeService = null;
        getActivity().unbindService(serviceConnection);
        serviceConnection = null;

    }
	@Override
	public void onResume() {
		super.onResume();
		 // The "pwd3" page is started here and ended in onPause.
		 MobclickAgent.onPageStart("pwd3");
	}

    @Override
    public void onPause() {
       super.onPause();
        MobclickAgent.onPageEnd("pwd3"); 
	}
}
