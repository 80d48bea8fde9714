/*
 * Second registration step: it takes the mobile number passed in through the fragment arguments,
 * lets the user type the code sent to it, and hands both to a bound PokeService for checking.
 * onCreateView binds the service, starts a three-minute resend countdown and wires two buttons.
 * The resend button asks the service for a new code and restarts the countdown, while the validate
 * button runs submitRegistration. Both service calls depend on pokeService having been set through
 * the connection, and onDestroy clears it and unbinds. postValidateEnabled posts a
 * ValidateUiUpdater to the UI thread, so the enabled state can be changed from any thread.
 */
package com.sollatro.im.ace;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class RegValidatecodeFragment extends Fragment {
    /**
     * The mobile number travels under this key; newInstance writes it, and onCreate reads the same
     * literal key.
     */
    private static final String ARG_PARAM1 = "mobile";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;

    EntryActivity activity;
    private EditText codeInput;
    private EditText mobileInput;
    Button getCodeButton;
    Button validateButton;
    String mobile;
    private String code;
    PokeService pokeService;
    private ServiceConnection pokeConnection;
    private String pendingText;

    private Context appContext;
    private static final String TAG = "RegValidateFragment";
    ResendTimer countdownTimer;

    /**
     * param1 is the mobile number to verify, and it is stored under the key that onCreate reads.
     */
    public static RegValidatecodeFragment newInstance(String param1, String param2) {
        RegValidatecodeFragment fragment = new RegValidatecodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RegValidatecodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment was built by newInstance, because with no arguments
        // getArguments() returns null and this line throws.
        mobile = this.getArguments().getString("mobile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reg_validatecode, container, false);
        // The cast assumes the host is an EntryActivity; the title and step views below live in
        // the activity's layout, not in this fragment's view.
        activity = (EntryActivity) this.getActivity();
        appContext = getActivity().getApplicationContext();

        TextView titleView = (TextView) activity
                .findViewById(R.id.page_title);
        TextView numView = (TextView) activity
                .findViewById(R.id.page_num);
        titleView.setText("创建账号");
        numView.setText("2/4");

        codeInput = (EditText) rootView.findViewById(R.id.text_eidttext);

        getCodeButton = (Button) rootView.findViewById(R.id.btn_do_getcode);

        // The timer survives view recreation as a field, so only the first view creation starts
        // it and turns the button off; later views leave the countdown alone, whose next tick
        // turns their button off, and once finished leave it on.
        if (countdownTimer == null) {
            getCodeButton.setEnabled(false);
            // The timer runs 180000 ms with a tick every 1000 ms, so the label counts whole
            // seconds down from about 180, and the button comes back after three minutes.
            this.countdownTimer = new ResendTimer(3 * 60 * 1000, 1000);
            countdownTimer.start();
        }
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // pokeService stays null until the connection delivers it; a tap before that does
                // nothing, and the next one asks again.
                if (pokeService == null) return;
                pokeService.startVerification(
                        mobile, "register");
                // The button is only enabled once the previous count has finished, and start on
                // that timer begins a fresh three-minute count.
                countdownTimer.start();
                getCodeButton.setEnabled(false);
            }
        });
        MobclickAgent.updateOnlineConfig(appContext);
        PushManager.getInstance().initialize(appContext);
        // Binding happens on every view creation, each time with a new connection object.
        bindPokeService();
        validateButton = (Button) rootView.findViewById(R.id.btn_do_validatecode);
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The button is turned off first so repeated taps cannot submit twice; every path
                // in submitRegistration that stops short of the service turns it back on.
                validateButton.setEnabled(false);
                Log.e("reg2","ddd");
                submitRegistration();
            }
        });

        return rootView;
    }

    /**
     * The checks run in order and the last failing one decides the message. Both errors are shown
     * on codeInput, so an empty code replaces a mobile-number error.
     */
    public void submitRegistration() {
        codeInput.setError(null);
        code = codeInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid mobile number.
        if (TextUtils.isEmpty(mobile)) {
            codeInput.setError(Html.fromHtml("<font color=#E10979>" + getString(R.string.error_invalid_mobile) + "</font>"));
            focusView = codeInput;
            cancel = true;
        } else if (!InputValidator.isValidMobile(mobile)) {
            codeInput.setError(Html.fromHtml("<font color=#E10979>" + getString(R.string.error_invalid_mobile) + "</font>"));
            focusView = codeInput;
            cancel = true;
        }

        // Check that a verification code was entered.
        if (TextUtils.isEmpty(code)) {
            codeInput.setError(Html.fromHtml("<font color=#E10979>" + getString(R.string.error_field_required) + "</font>"));
            focusView = codeInput;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the field and re-enable the button.
            focusView.requestFocus();
            validateButton.setEnabled(true);
        } else if (pokeService == null) {
            // The service has not connected yet; the next tap asks again.
            validateButton.setEnabled(true);
        } else {
            // Send the code to the service for verification.
            restoreValidateButton(true);
            // The button stays off after this, because restoreValidateButton only acts on false;
            // turning it back on is left to a later call with false.
            pokeService.verifyCode(mobile, code, "register");
        }
    }

    private void bindPokeService() {
        //绑定Poke服务
        pokeConnection = new ValidateServiceConnection(this);
        Intent targetService = new Intent(activity, PokeService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, and the connection is built
        // with a reference to this fragment.
        getActivity().bindService(targetService, pokeConnection, Context.BIND_AUTO_CREATE );
    }

    //控制结果显示值，各页面不同
    final void postValidateEnabled(final boolean enabled) {
        // runOnUiThread runs the updater at once when already on the UI thread and otherwise
        // queues it, so the view change always happens on the UI thread.
        getActivity().runOnUiThread(new ValidateUiUpdater(this,enabled));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void restoreValidateButton(final boolean enabled) {
        //判断是否改为可用状态
        if (enabled == Boolean.FALSE){
            // Only false re-enables the button, and true leaves it as it is; the primitive is
            // compared by value after Boolean.FALSE is unboxed.
            validateButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It is cleared before unbinding so that later taps return early instead of calling the
        // released service.
        pokeService = null;
        getActivity().unbindService(pokeConnection);
        pokeConnection = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page tag "reg2" pairs with the onPageEnd call in onPause.
        MobclickAgent.onPageStart("reg2");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("reg2");
    }

    // Counts down the delay before a new code can be requested.
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Finishing the count is the only place in the timer that enables the button.
            getCodeButton.setText("重新获取");
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again, so a view recreated mid-count, whose button
            // starts enabled, is turned off within a second. Seconds are truncated: 179500 ms
            // shows 179.
            getCodeButton.setEnabled(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
