/*
 * First registration step: it reads a mobile number, checks it, and asks a bound PokeService to
 * send a verification code to it. onCreateView sets the page title and step counter in the host
 * activity, starts binding the service and wires the get-code button, which disables itself before
 * requestValidateCode runs. A validation failure or a service that is not yet connected re-enables
 * the button, while a request handed to the service leaves it off. postGetCodeEnabled moves
 * enabled-state changes onto the UI thread, and onDestroy drops the service reference and unbinds.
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

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegisterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegisterFragment extends Fragment {

    EntryActivity activity;
    private EditText mobileInput;
    Button getCodeButton;
    String mobile;
    PokeService pokeService;
    private ServiceConnection pokeConnection;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;


    private Context appContext;
    private static final String TAG = "RegisterFragment";

    /**
     * Both arguments are stored in the bundle and onCreate copies them into fields; the number
     * itself comes from the input field, not from them.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and both
        // fields then stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reg_getcode, container, false);
        // The cast assumes the host is an EntryActivity, whose layout holds the title and step
        // views found below.
        activity = (EntryActivity) this.getActivity();
        appContext = getActivity().getApplicationContext();

        mobileInput = (EditText) rootView.findViewById(R.id.text_eidttext);

        TextView titleView = (TextView) activity
                .findViewById(R.id.page_title);
        TextView numView = (TextView) activity
                .findViewById(R.id.page_num);
        titleView.setText("创建账号");
        numView.setText("1/4");
        MobclickAgent.updateOnlineConfig(appContext);
        PushManager.getInstance().initialize(appContext);
        // Binding starts here, but pokeService stays null until the connection callback, so a tap
        // before that only turns the button back on.
        bindPokeService();
        getCodeButton = (Button) rootView.findViewById(R.id.btn_do_getcode);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //将button设为不可用

                getCodeButton.setEnabled(false);
                // Unless the request reaches the service, requestValidateCode ends by re-enabling
                // the button.
                requestValidateCode();
                Log.e("reg1","ddd");
            }
        });

        return rootView;
    }

    /**
     * Empty input gets the required-field error and skips the format check, while non-empty input
     * goes to InputValidator.isValidMobile. For example, an empty field sets error_field_required,
     * focuses the field and re-enables the button.
     */
    public void requestValidateCode() {
        // Reset errors.
        mobileInput.setError(null);
        // The number is kept in a field, and the same value is later passed to the service.
        mobile = mobileInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid mobile number.
        if (TextUtils.isEmpty(mobile)) {
            mobileInput.setError(Html.fromHtml("<font color=#E10979>" + getString(R.string.error_field_required) + "</font>"));
            focusView = mobileInput;
            cancel = true;
        } else if (!InputValidator.isValidMobile(mobile)) {
            mobileInput.setError(Html.fromHtml("<font color=#E10979>" + getString(R.string.error_invalid_mobile) + "</font>"));
            focusView = mobileInput;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the field and re-enable the button.
            focusView.requestFocus();
            getCodeButton.setEnabled(true);
        } else if (pokeService == null) {
            // The service has not connected yet; the next tap asks again.
            getCodeButton.setEnabled(true);
        } else {
            // Ask the service to send a verification code.
            restoreGetCodeButton(true);
            // restoreGetCodeButton(true) leaves the button off, so it stays disabled after the
            // request is sent.
            pokeService.startVerification(mobile, "register");
        }
        }

    private void bindPokeService() {
        //绑定Poke服务
        pokeConnection = new RegisterServiceConnection(this);
        Intent targetService = new Intent(activity, PokeService.class);
        getActivity().bindService(targetService, pokeConnection, Context.BIND_AUTO_CREATE );
    }

    //控制结果显示值，各页面不同
    final void postGetCodeEnabled(final boolean enabled) {
        // runOnUiThread runs the updater directly on the UI thread or queues it there, so the
        // caller's thread does not matter.
        getActivity().runOnUiThread(new RegisterUiUpdater(this,enabled));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void restoreGetCodeButton(final boolean enabled) {
        //判断是否改为可用状态
        if (enabled == Boolean.FALSE){
            getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It is cleared before unbinding so that later taps stop at the null check instead of
        // using the released service.
        pokeService = null;
        getActivity().unbindService(pokeConnection);
        pokeConnection = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page tag "reg1" pairs with the onPageEnd call in onPause.
        MobclickAgent.onPageStart("reg1");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("reg1");
    }

}
