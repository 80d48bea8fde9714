/*
 * Second step of phone registration: reads the RegisterInfo passed as "register_info", shows where
 * the code was sent, runs a resend countdown on tvCap, and on submit chains three SignCenter calls
 * (verify the code, register, sign in) before opening MainActvt. A call that returns true
 * continues at once. Otherwise the chain resumes when onEventMainThread receives the matching
 * MainEvent: 31003 after verifying, 31004 after registering, 31008 after signing in, and 31009 in
 * answer to a resend. capCount and timer are shared by the first countdown and every resend.
 */
package com.sollatro.im.ace.ui.actvt.sign;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo;
import com.sollatro.im.ace.ui.actvt.sign.utils.SmsContent;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.NumUtils;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.ace.util.ValiUtils;
import com.sollatro.im.common.interf.SignActvt;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.MLFButton;
import com.apkfuns.logutils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Register1Actvt extends BaseActivityV1 implements SignActvt {

    /**
     * Ticks left on the resend countdown. The starting value is overwritten from info before any
     * countdown runs, and the count is only read and decremented inside posts to the UI thread.
     */
    private int capCount = 10000;
    /**
     * One timer is shared: the first countdown creates it, a resend replaces it with the result of
     * DealUtils.renewTimer, and the tick cancels it when the count reaches zero.
     */
    private Timer timer;
    private SmsContent smsContent;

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

    private RegisterInfo info;

    // 校验成功 验证码
    private void dealEventSuccess() {
        // Runs once the code is accepted. A true result from register goes on to sign-in at once;
        // otherwise the 31004 event continues the chain.
        if (SignCenter.register(info)) {
            // 跳转到 登陆流程
            dealRegisterSuccess();
        }
    }

    // 注册成功，进入到登陆流程
    private void dealRegisterSuccess() {
        // Signs in with the same info. A true result goes straight to the main screen; otherwise
        // the 31008 event decides.
        if (SignCenter.sign(info, 3)) {
            dealLoginSuccess();
        }
    }

    // 重新获取验证码成功，开始倒计时
    private void dealReGetCapSuccess() {
        // -1 means no countdown: tvCap shows "..." and stays disabled, so no further resend can be
        // made from this screen.
        if (info.getCapTime() == -1) {
            tvCap.setText("...");
            tvCap.setEnabled(false);
        } else {
            capCount = info.getCapTime();

            tvCap.setEnabled(false);
            // The previous timer is handed to DealUtils.renewTimer, and the timer it returns
            // becomes the shared one that the tick below cancels at zero.
            timer = DealUtils.renewTimer(timer);
            // Ticks start after 1 ms and repeat every second. Each tick shows capCount and then
            // decrements it; once the count is 0 or less, the same tick replaces the text with
            // "重新获取", re-enables tvCap and cancels the timer. With a countdown of 3 the user sees
            // "3s", "2s", then the resend text, because "1s" is overwritten within the tick that
            // brings the count to 0.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // When the activity is finishing or the views have been reset, the timer
                        // is cancelled from the background thread instead of posting to the UI
                        // thread.
                        if (!isFinishing() && tvCap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvCap.setText(capCount + "s");
                                    capCount--;

                                    if (capCount <= 0) {
                                        tvCap.setText("重新获取");
                                        tvCap.setEnabled(true);
                                        DealUtils.cancelTimer(timer);
                                    }
                                }
                            });
                        } else {
                            DealUtils.cancelTimer(timer);
                        }
                    } catch (Throwable e) {
                        LogUtils.e(e);
                    }
                }
            }, 1, 1000);
        }
    }

    // 登陆成功
    private void dealLoginSuccess() {
        // MainActvt is started first; then this activity is passed to DrawApp's closeSignExcept,
        // and this activity finishes itself last.
        startActivity(new Intent(this, MainActvt.class));

        // 关闭登陆流程
        DrawApp.get().closeSignExcept(this);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_login;
    }

    // 填加监听器
    @Override
    protected void initStage() {

        // 监听器
        smsContent = new SmsContent(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The handler adds nothing beyond the default message handling.
                super.handleMessage(msg);
            }
        }, etLogin1);
        // 注册短信变化监听
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);

        // 解析参数
        if (getIntent().getSerializableExtra("register_info") != null && getIntent().getSerializableExtra("register_info") instanceof RegisterInfo) {
            info = (RegisterInfo) getIntent().getSerializableExtra("register_info");

            // 处理布局
            tvTip.setVisibility(View.VISIBLE);
            String content = "验证码发送至 " + info.getMobile();
            SpannableString spannableString = new SpannableString(content);
            // The span starts one character after "至", so the space and the mobile number are
            // coloured v1_black while the prefix keeps the view's text colour.
            spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.v1_black)), content.indexOf("至") + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);

            tvCap.setVisibility(View.VISIBLE);
            // This follows the same rule as dealReGetCapSuccess: -1 shows "..." with resend
            // disabled, and any other value starts a countdown from that value.
            if (info.getCapTime() == -1) {
                tvCap.setText("...");
                tvCap.setEnabled(false);
            } else {
                capCount = info.getCapTime();

                tvCap.setEnabled(false);
                // This first countdown creates the timer directly. Its tick also checks
                // isFinishing on the UI thread and logs errors there, while errors on the timer
                // thread are dropped.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (!isFinishing() && tvCap != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            try {
                                                tvCap.setText(capCount + "s");
                                                capCount--;

                                                if (capCount <= 0) {
                                                    tvCap.setText("重新获取");
                                                    tvCap.setEnabled(true);
                                                    DealUtils.cancelTimer(timer);
                                                }
                                            } catch (Throwable e) {
                                                LogUtils.e(e);
                                            }
                                        }
                                    }
                                });
                            } else {
                                DealUtils.cancelTimer(timer);
                            }
                        } catch (Throwable e) {

                        }
                    }
                }, 1, 1000);
            }

            // 重新获取验证码
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A resend that returns true restarts the countdown at once from the capTime
                    // already in info; otherwise the 31009 event supplies the new value.
                    if (SignCenter.requestCaptcha(info.getMobile(), 3)) {
                        dealReGetCapSuccess();
                    }
                }
            }, tvCap);

            // 表单内的内容
            etLogin0.setHint("手机号码");
            // The number comes from info rather than from typing, and INVISIBLE hides the field
            // while keeping its space in the layout.
            etLogin0.setVisibility(View.INVISIBLE);
            etLogin1.setHint("输入验证码");
            btnMain.setText("完成注册");
            btnMain.setEnabled(true);
            tvOption0.setText("");
            // The back option is hidden, so its click listener below cannot be reached by tapping.
            tvOption0.setVisibility(View.GONE);
            tvOption1.setText("");
            tvOption1.setVisibility(View.GONE);

            etLogin0.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etLogin1.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etLogin0.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
            etLogin1.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
            // The done key on either field submits through btnMain, and returning true consumes
            // every editor action.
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

            // 注册提交
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The submit button is disabled during the check; a check that ends here turns
                    // it on again, a pending one leaves it to the failure of 31003, 31004 or 31008.
                    v.setEnabled(false);

                    // 校验表单
                    String verifyCode = InputUtils.getText(etLogin1);

                    if (ValiUtils.isBlank(verifyCode)) {
                        etLogin1.setError(getString(R.string.reg_cap_null));
                        etLogin1.requestFocus();
                        v.setEnabled(true);
                    } else {

                        showPro(true);
                        // Only a true result hides progress and continues here. On the event path,
                        // progress stays shown until a failure event or 31008 arrives, since a
                        // successful 31003 or 31004 does not hide it.
                        if (SignCenter.verifyCap(info.getMobile(), verifyCode)) {
                            showPro(false);
                            dealEventSuccess();
                            v.setEnabled(true);
                        }
                    }

                }
            }, btnMain);

            // 返回登录
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    finish();
                }
            }, tvOption0);

            // 关闭软键盘
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftUtils.hideSoftInput(Register1Actvt.this);
                }
            }, rlPage);
        }
    }

    @Override
    public void dealEvent(MainEvent event) {

    }

    @Override
    protected void initTb() {
        setToolbar(0);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The unregister after it is wrapped, so a failure is logged
        // and does not escape onDestroy.
        super.onDestroy();

        try {
            this.getContentResolver().unregisterContentObserver(smsContent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {

        // Events reaching a finishing activity are dropped, and the whole switch sits in a try, so
        // an error while handling one event is logged instead of thrown.
        if (event != null && !isFinishing()) {

            try {
                int capTime;
                String verifyCode;

                switch (event.getCode()) {
                    case 31003:
                        if (event.isSuccess()) {
                            // The event message is stored in info as the code before the register
                            // step reads info.
                            verifyCode = event.getMessage();
                            info.setCode(verifyCode);
                            dealEventSuccess();
                        } else {
                            showPro(false);
                            // Each failure hides progress, turns the submit button back on and
                            // shows the event's message, which ends the chain at the step that
                            // failed.
                            btnMain.setEnabled(true);
                            SMsg.show(event.getMessage());
                        }
                        break;
                    case 31004:
                        if (event.isSuccess()) {
                            dealRegisterSuccess();
                        } else {
                            showPro(false);
                            btnMain.setEnabled(true);
                            SMsg.show(event.getMessage());
                        }
                        break;
                    case 31008:
                        showPro(false);
                        if (event.isSuccess()) {
                            dealLoginSuccess();
                        } else {
                            btnMain.setEnabled(true);
                            SMsg.show(event.getMessage());
                        }
                        break;
                    case 31009:
                        // A rate-limit reply is handled like success after a notice. Progress is
                        // not touched here because the resend click never shows it.
                        if (event.isSuccess() || event.isInterval()) {

                            if (event.isInterval()) {
                                SMsg.show("获取验证码过于频繁");
                            }
                            // Unlike the 31002 handling on the first screen, 0 is not turned into
                            // -1 here. A message that parses to 0 starts a countdown whose first
                            // tick drives the count below zero, so resend is re-enabled at once,
                            // while -1 disables resend.
                            capTime = NumUtils.toInt(event.getMessage());
                            info.setCapTime(capTime);
                            dealReGetCapSuccess();
                        } else {
                            SMsg.show(event.getMessage());
                        }
                        break;
                }
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
    }
}
