/*
 * Second step of a password reset: it shows where the captcha was sent, runs a resend countdown on
 * tvCap, and checks the entered captcha before signing in. The RegisterInfo from ForgetPwd0Actvt
 * drives the whole screen, and without it no listeners are bound. The button moves through four
 * steps: verifyCode, then SignCenter.checkCode, then SignCenter.sign with 5, then opening
 * MainActvt. Each step continues at once when its call returns true. Otherwise it continues when
 * the matching MainEvent arrives, with code 31006, 31007 or 31011. A java.util.Timer updates the
 * countdown once a second through the UI thread.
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

public class ForgetPwd1Actvt extends BaseActivityV1 implements SignActvt {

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
     * Observes SMS content for as long as the activity lives. It is given etLogin1, the captcha
     * field.
     */
    private SmsContent smsContent;

    /**
     * Stays null if the intent has no RegisterInfo. In that case every handler that reads it is
     * also left unbound.
     */
    private RegisterInfo info;

    private Timer timer;
    /**
     * Shared by every timer tick and by dealReGetCapSuccess. Its starting value is always replaced
     * by info's capTime before a countdown begins.
     */
    private int capCount = 10 * 1000;


    @Override
    protected void initTb() {
        setToolbar(0);
    }

    @Override
    protected void initStage() {
        // The handler adds nothing beyond the default Message handling.
        smsContent = new SmsContent(this, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }

        }, etLogin1);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);

        // Only a RegisterInfo extra configures the screen. Any other value, or none, leaves the
        // layout at its defaults.
        if (getIntent().getSerializableExtra("register_info") != null
                && getIntent().getSerializableExtra("register_info") instanceof RegisterInfo) {
            info = (RegisterInfo) getIntent().getSerializableExtra("register_info");

            tvTip.setVisibility(View.VISIBLE);
            String content = "验证码发送至 " + info.getMobile();
            SpannableString spannableString = new SpannableString(content);
            // "至" sits at index 5, so the span starts at index 6 and colours the space and the
            // mobile number in v1_black.
            spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.v1_black)), content.indexOf("至") + 1, content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);

            tvCap.setVisibility(View.VISIBLE);
            // A capTime of -1 means there is no known wait. tvCap shows "..." and stays disabled,
            // and no timer is started.
            if (info.getCapTime() == -1) {
                tvCap.setText("...");
                tvCap.setEnabled(false);
            } else {
                capCount = info.getCapTime();
                tvCap.setEnabled(false);
                timer = new Timer();
                // The ticks run on the timer's own thread, so views are touched only inside
                // runOnUiThread. The first tick fires after 1 ms, then every 1000 ms. A finishing
                // activity, or a tvCap cleared by the view injector, cancels the timer instead of
                // updating it.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (isFinishing() || tvCap == null) {
                                DealUtils.cancelTimer(timer);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the value before decrementing, so a start of 12
                                        // shows 12s down to 1s, then "重新获取" once it reaches 0. A
                                        // start of 0 shows 0s, then "重新获取".
                                        tvCap.setText(capCount + "s");
                                        capCount--;
                                        if (capCount <= 0) {
                                            tvCap.setText("重新获取");
                                            tvCap.setEnabled(true);
                                            DealUtils.cancelTimer(timer);
                                        }
                                    }
                                });

                            }
                        } catch (Throwable e) {
                            LogUtils.e(e);
                        }

                    }
                }, 1, 1000);
            }
            // Resend uses request type 5. A true result restarts the countdown at once with the
            // current capTime; otherwise the 31010 event restarts it.
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SignCenter.requestCaptcha(info.getMobile(), 5)) {
                        dealReGetCapSuccess();
                    }

                }
            }, tvCap);

            etLogin0.setHint("手机号码");
            // INVISIBLE rather than GONE keeps the mobile field's space, so the layout does not
            // shift. The mobile comes from info instead.
            etLogin0.setVisibility(View.INVISIBLE);
            etLogin1.setHint("输入验证码");
            btnMain.setText("完成重置");
            btnMain.setEnabled(true);
            tvOption0.setText("");
            tvOption0.setVisibility(View.GONE);
            tvOption1.setText("");
            tvOption1.setVisibility(View.GONE);

            etLogin0.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etLogin1.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etLogin0.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
            etLogin1.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);

            etLogin0.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int action, KeyEvent ev) {
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        btnMain.performClick();
                    }
                    return true;
                }
            });
            // Returning true consumes every editor action. DONE submits the captcha as if btnMain
            // were tapped.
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
                    // Disabling the button guards against double submits. It is enabled again
                    // after an invalid captcha and after the verify request.
                    v.setEnabled(false);
                    String capstr = InputUtils.getText(etLogin1);
                    if (ValiUtils.isCapInvalid(capstr)) {
                        etLogin1.setError(getString(R.string.fpwd_cap_null));
                        etLogin1.requestFocus();
                        v.setEnabled(true);
                    } else {
                        showPro(true);
                        // If verifyCode returns false, the progress indicator stays up until a
                        // 31006 event continues or fails the chain.
                        if (SignCenter.verifyCode(info.getMobile(), capstr)) {
                            showPro(false);
                            dealValiFPwdSuccess();
                        }
                        v.setEnabled(true);
                    }
                }

            }, btnMain);

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    finish();
                }

            }, tvOption0);

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftUtils.hideSoftInput(ForgetPwd1Actvt.this);
                }

            }, rlPage);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_login;
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if (event != null && !isFinishing()) {
            switch (event.getCode()) {
                case 31010:
                    // Unlike the first screen, 0 is not turned into -1 here, so a message that
                    // converts to 0 gives an almost immediate "重新获取".
                    if (event.isSuccess() || event.isInterval()) {
                        if (event.isInterval()) {
                            SMsg.show("获取验证码过于频繁");
                        }
                        int intSec = NumUtils.toInt(event.getMessage());
                        info.setCapTime(intSec);
                        dealReGetCapSuccess();
                    } else {
                        SMsg.show(event.getMessage());
                    }
                    break;
                case 31006:
                    if (event.isSuccess()) {
                        // The event's message is stored as info's code before the check step, so
                        // checkCode receives info with it.
                        String code = event.getMessage();
                        info.setCode(code);
                        dealValiFPwdSuccess();
                    } else {
                        showPro(false);
                        SMsg.show(event.getMessage());
                    }
                    break;
                case 31007:
                    if (event.isSuccess()) {// reset success here
                        dealFPwdChangeSuccess();
                    } else {
                        showPro(false);
                        SMsg.show(event.getMessage());
                    }
                    break;
                case 31011:
                    // The progress indicator is hidden whether sign-in succeeded or failed. On
                    // success, the app moves to the main screen.
                    showPro(false);
                    if (event.isSuccess()) {
                        dealLoginSuccess();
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
     * Opens MainActvt, has DrawApp close its sign screens other than this one, then finishes this
     * one, which ends the reset flow.
     */
    private void dealLoginSuccess() {
        startActivity(new Intent(this, MainActvt.class));
        DrawApp.get().closeSignExcept(this);
        finish();
    }


    /**
     * The previous countdown cancels timer when it reaches 0, and a cancelled java.util.Timer
     * rejects new tasks. So the timer is replaced with DealUtils.renewTimer's result before the
     * next countdown is scheduled.
     */
    private void dealReGetCapSuccess() {
        if (info.getCapTime() == -1) {
            tvCap.setText("...");
            tvCap.setEnabled(false);
        } else {
            capCount = info.getCapTime();
            tvCap.setEnabled(false);
            timer = DealUtils.renewTimer(timer);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (isFinishing() || tvCap == null) {
                            DealUtils.cancelTimer(timer);
                        } else {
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

                        }
                    } catch (Throwable e) {
                        LogUtils.e(e);
                    }

                }
            }, 1, 1000);
        }
    }

    /**
     * Second link of the chain. It moves to the sign step only when checkCode returns true;
     * otherwise it waits for a 31007 event.
     */
    private void dealValiFPwdSuccess() {
        if (SignCenter.checkCode(info)) {
            dealFPwdChangeSuccess();
        }
    }

    /**
     * Signs in with the info built up on both screens, using type 5. On a true result it goes
     * straight to the main screen; otherwise a 31011 event decides.
     */
    private void dealFPwdChangeSuccess() {
        if (SignCenter.sign(info, 5)) {
            dealLoginSuccess();
        }
    }

    /**
     * Undoes the registration made in initStage. Failures are logged rather than thrown, so
     * teardown always completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            getContentResolver().unregisterContentObserver(smsContent);
        } catch (Throwable ex) {
            LogUtils.e(ex);
        }
    }

    @Override
    public void dealEvent(MainEvent event) {

    }
}
