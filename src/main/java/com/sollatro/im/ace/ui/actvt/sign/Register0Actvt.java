/*
 * First step of phone registration: collects a mobile number and a password, validates them, asks
 * SignCenter to send a registration SMS, and hands the collected RegisterInfo to Register1Actvt as
 * the "register_info" extra. It inflates the login layout and rewrites its hints and labels in
 * initStage. The send can finish in two ways: sendRegisterSms returning true continues at once
 * with a countdown of 12, and otherwise the progress indicator stays up until a MainEvent with
 * code 31002 arrives. Both paths read the info built by the button's click, so that click must run
 * before the event.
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

public class Register0Actvt extends BaseActivityV1 implements SignActvt {

    // 存储提交参数
    RegisterInfo info;

    @InjectView(R.id.logo_title) ImageView logoTitle;
    @InjectView(R.id.et_login0) EditText etLogin0;
    @InjectView(R.id.et_login1) EditText etLogin1;

    @InjectView(R.id.btn_main) MLFButton btnMain;

    @InjectView(R.id.tv_option0) TextView tvOption0;
    @InjectView(R.id.tv_option1) TextView tvOption1;

    @InjectView(R.id.ll_form) LinearLayout llForm;
    @InjectView(R.id.tv_tip) TextView tvTip;
    @InjectView(R.id.tv_cap) TextView tvCap;
    @InjectView(R.id.rl_page) RelativeLayout rlPage;

    // 发送成功
    private void dealEventSuccess(int capTime) {
        // The capTime argument is not read, because the countdown reaches the next screen inside
        // info, which callers set first. This activity is not finished, so it stays in the back
        // stack behind Register1Actvt.
        startActivity(new Intent(this, Register1Actvt.class).putExtra("register_info", info));
        SoftUtils.hideSoftInput(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_login;
    }

    @Override
    protected void initStage() {
        // The tip line and the captcha control belong to the second step, so they are hidden on
        // this screen.
        tvTip.setVisibility(View.GONE);
        tvCap.setVisibility(View.GONE);

        etLogin0.setHint("手机号码");
        etLogin1.setHint("设置密码");
        btnMain.setText("注册");
        btnMain.setEnabled(true);
        tvOption0.setText("返回登录");
        tvOption0.setVisibility(View.VISIBLE);
        tvOption1.setText("");
        tvOption1.setVisibility(View.GONE);

        etLogin0.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin0.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
        // The keyboard's done key on either field clicks the register button, so validation also
        // runs from the keyboard. Returning true consumes every editor action, including actions
        // other than done.
        etLogin0.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnMain.performClick();
                }

                return true;
            }
        });
        etLogin1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnMain.performClick();
                }

                return true;
            }
        });

        // 注册事件

        // 发送验证码
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first blocks a second submission while this one is being
                // checked, and every branch below turns it back on.
                v.setEnabled(false);

                // 校验表单
                String mobile = InputUtils.getText(etLogin0);
                String pwd = InputUtils.getText(etLogin1);

                // Checks run in a fixed order and stop at the first failure: empty number, badly
                // formed number, empty password, then badly formed password. A failure puts the
                // error on the offending field and focuses it.
                if (TextUtils.isEmpty(mobile)) {
                    etLogin0.setError(getString(R.string.reg_mobile_null));
                    etLogin0.requestFocus();
                    v.setEnabled(true);
                } else if (!VUtils.isPhone(mobile)) {
                    etLogin0.setError(getString(R.string.reg_mobile_unformat));
                    etLogin0.requestFocus();
                    v.setEnabled(true);
                } else if (TextUtils.isEmpty(pwd)) {
                    etLogin1.setError(getString(R.string.reg_pwd_null));
                    etLogin1.requestFocus();
                    v.setEnabled(true);
                } else if (ValiUtils.isPwdInvalid(pwd)) {
                    etLogin1.setError(getString(R.string.reg_pwd_unformat));
                    etLogin1.requestFocus();
                    v.setEnabled(true);
                } else {

                    // A fresh info is built on each valid submission. It holds the number and
                    // password that the next screen receives, and the 31002 handler reads this
                    // same field.
                    info = new RegisterInfo();
                    info.setMobile(mobile);
                    info.setPwd(pwd);

                    showPro(true);
                    // A true result means the SMS step finished here, so progress is hidden and
                    // the next screen gets a countdown of 12 one-second ticks. Otherwise progress
                    // stays shown and the 31002 event completes the step.
                    if (SignCenter.sendRegisterSms(mobile)) {
                        showPro(false);
                        info.setCapTime(12);
                        dealEventSuccess(-1);
                    }

                    v.setEnabled(true);
                }
            }
        }, btnMain);

        // 返回登录
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the previous activity in the back stack, and the option is
                // disabled first against repeat taps.
                v.setEnabled(false);
                finish();
            }
        }, tvOption0);

        // 关闭软键盘
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the page background closes the soft keyboard.
                SoftUtils.hideSoftInput(Register0Actvt.this);
            }
        }, rlPage);
    }

    @Override
    public void dealEvent(MainEvent event) {

    }

    @Override
    protected void initTb() {
        setToolbar(0);
    }

    @Override
    public void onEventMainThread(MainEvent event) {

        if (event != null && !isFinishing()) {

            int capTime;
            switch (event.getCode()) {
                case 31002:
                    showPro(false);
                    // A rate-limit reply is handled like success after a notice, so the user still
                    // reaches code entry. Any other failure only shows the event's message and
                    // stays here.
                    if (event.isSuccess() || event.isInterval()) {

                        if (event.isInterval()) {
                            SMsg.show("获取验证码过于频繁");
                        }
                        capTime = NumUtils.toInt(event.getMessage());
                        // Zero becomes -1, which Register1Actvt shows as "..." with resend
                        // disabled and no countdown. For example, a message of "60" gives a
                        // 60-tick countdown, while a message that parses to 0 gives none.
                        capTime = capTime == 0 ? -1 : capTime;
                        info.setCapTime(capTime);
                        dealEventSuccess(capTime);
                    } else {
                        SMsg.show(event.getMessage());
                    }
                    break;
            }
        }
    }
}
