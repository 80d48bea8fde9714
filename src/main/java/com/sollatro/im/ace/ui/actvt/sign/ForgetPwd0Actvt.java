/*
 * First step of a password reset: it collects a mobile number and a new password, validates both,
 * asks SignCenter for a captcha, and hands the data on to ForgetPwd1Actvt. The shared login layout
 * is relabelled in initStage, and the button, the keyboard's done action and the background each
 * get a listener. A RegisterInfo accumulates the mobile, password and countdown length. It travels
 * to the next screen either straight away, when requestCaptcha returns true, or later, when a
 * MainEvent with code 31005 reports the result.
 */
package com.sollatro.im.ace.ui.actvt.sign;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.SignCenter;
import com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.common.utils.VUtils;
import com.sollatro.im.ace.util.NumUtils;
import com.sollatro.im.ace.util.ValiUtils;
import com.sollatro.im.common.interf.SignActvt;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.MLFButton;

public class ForgetPwd0Actvt extends BaseActivityV1 implements SignActvt {

    @InjectView(R.id.logo_title)
    ImageView logoTitle;
    @InjectView(R.id.et_login0)
    EditText etLogin0;
    @InjectView(R.id.et_login1)
    EditText etLogin1;
    @InjectView(R.id.btn_main)
    MLFButton btnMain;
    @InjectView(R.id.tv_option0)
    TextView tvOption0;
    @InjectView(R.id.tv_option1)
    TextView tvOption1;
    @InjectView(R.id.ll_form)
    LinearLayout llForm;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_cap)
    TextView tvCap;
    @InjectView(R.id.rl_page)
    RelativeLayout rlPage;

    /**
     * Carries the mobile, password and captcha countdown to ForgetPwd1Actvt under the intent key
     * "register_info". It is filled just before each captcha request, so the next screen always
     * receives the latest input.
     */
    RegisterInfo info = new RegisterInfo();

    @Override
    protected void initTb() {
        setToolbar(0);
    }

    @Override
    protected void initStage() {
        // The tip and captcha views belong to the shared layout but are used only on the captcha
        // step, so they are hidden here.
        tvTip.setVisibility(View.GONE);
        tvCap.setVisibility(View.GONE);


        etLogin0.setHint("手机号码");
        etLogin1.setHint("设置密码");
        btnMain.setText("重置密码");
        btnMain.setEnabled(true);
        tvOption0.setText("返回登录");
        tvOption0.setVisibility(View.VISIBLE);
        tvOption1.setText("");
        tvOption1.setVisibility(View.GONE);

        // Both fields show a done action labelled "确认" instead of moving to the next field.
        etLogin0.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin0.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);

        // The listener returns true for every action, so the keyboard never applies its own
        // handling. Only DONE submits, by clicking btnMain, so a keyboard submit runs the same
        // validation as a tap.
        etLogin0.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent ev) {
                if (action == EditorInfo.IME_ACTION_DONE) {
                    btnMain.performClick();
                }
                return true;
            }
        });
        etLogin1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent ev) {
                if (action == EditorInfo.IME_ACTION_DONE) {
                    btnMain.performClick();
                }
                return true;
            }
        });

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first blocks repeated taps while the checks and the request
                // run. Every branch below turns it back on.
                v.setEnabled(false);
                String mobile = InputUtils.getText(etLogin0);
                String pwd = InputUtils.getText(etLogin1);
                // The checks run in a fixed order: empty mobile, mobile format, empty password,
                // password format. Only the first failure is reported, on its own field, which
                // then takes focus. For example, an empty mobile with a bad password shows only
                // the mobile error.
                if (TextUtils.isEmpty(mobile)) {
                    etLogin0.setError(getString(R.string.fpwd_mobile_null));
                    etLogin0.requestFocus();
                    v.setEnabled(true);
                } else if (!VUtils.isPhone(mobile)) {
                    etLogin0.setError(getString(R.string.fpwd_mobile_unformat));
                    etLogin0.requestFocus();
                    v.setEnabled(true);
                } else if (TextUtils.isEmpty(pwd)) {
                    etLogin1.setError(getString(R.string.fpwd_pwd_null));
                    etLogin1.requestFocus();
                    v.setEnabled(true);
                } else if (ValiUtils.isPwdInvalid(pwd)) {
                    etLogin1.setError(getString(R.string.fpwd_pwd_unformat));
                    etLogin1.requestFocus();
                    v.setEnabled(true);
                } else {
                    info.setMobile(mobile);
                    info.setPwd(pwd);
                    // If requestCaptcha returns false, the progress indicator stays up until the
                    // 31005 event arrives and hides it.
                    showPro(true);
                    if (SignCenter.requestCaptcha(mobile, 4)) {
                        showPro(false);
                        // A direct success starts the next screen's countdown at 12, which it
                        // shows as 12s down to 1s.
                        info.setCapTime(12);
                        dealGetCapSuccess(-1);
                    }
                    v.setEnabled(true);
                }
            }

        }, btnMain);

        // Leaves this screen by finishing it. The option is disabled first so that a second tap
        // cannot act while the activity closes.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                finish();
            }

        }, tvOption0);

        // Tapping anywhere on the page background dismisses the soft keyboard.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftUtils.hideSoftInput(ForgetPwd0Actvt.this);
            }

        }, rlPage);
    }

    @Override
    protected int getLayoutId() {
        // Both reset screens reuse this layout, and each relabels and hides views in initStage.
        return R.layout.actvt_login;
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Null events and events that arrive while the activity is finishing are ignored. Only
        // code 31005 is handled; every other code falls through.
        if (event != null && !isFinishing()) {
            switch (event.getCode()) {
                case 31005:
                    showPro(false);
                    // A rate-limited reply still moves on, after a toast, because its message
                    // carries a wait time just as a success does.
                    if (event.isSuccess() || event.isInterval()) {
                        if (event.isInterval()) {
                            SMsg.show("获取验证码过于频繁");
                        }
                        int intSec = NumUtils.toInt(event.getMessage());
                        // A message that converts to 0 becomes -1, so the next screen shows "..."
                        // with the resend option disabled and no countdown. A message "60" gives a
                        // 60-second countdown.
                        intSec = (intSec == 0) ? -1 : intSec;
                        info.setCapTime(intSec);
                        dealGetCapSuccess(intSec);
                    } else {
                        SMsg.show(event.getMessage());
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The sec argument is not read. The next screen takes its countdown from info.capTime, so that
     * value must be set before this is called.
     */
    private void dealGetCapSuccess(int sec) {
        startActivity(new Intent(this, ForgetPwd1Actvt.class).putExtra("register_info", info));
        SoftUtils.hideSoftInput(this);
    }

    @Override
    public void dealEvent(MainEvent event) {

    }
}
