/*
 * Runs a mail-based password recovery screen on top of the shared login layout. initStage rewrites
 * that layout's hints, labels and visibility, leaving the mail field, the next button and a
 * back-to-login option in use, then wires the clicks and keyboard actions. Pressing next, or the
 * keyboard confirm action, validates the address, stores it in info and asks SignCenter to send
 * the recovery mail. The outcome either finishes the screen at once or arrives later as a
 * MainEvent handled in onEventMainThread. Both success paths leave through dealEventSuccess.
 */
package com.sollatro.im.ace.ui.actvt.sign;

import android.text.InputType;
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
import com.sollatro.im.ace.util.ValiUtils;
import com.sollatro.im.common.interf.SignActvt;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.MLFButton;

import de.greenrobot.event.EventBus;

/**
 * 找回密码
 */
public class FpwdMailActvt extends BaseActivityV1 implements SignActvt {

    ///<editor-fold desc="变量和锁定">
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

    @InjectView(R.id.rl_pwd)
    RelativeLayout rlPwd;

    @InjectView(R.id.line1)
    View line1;

    /**
     * Created anew on each valid submit. onEventMainThread reads the mail back from it, which is
     * why it is filled before sendFpwdMail is called.
     */
    RegisterInfo info;//用于步骤间传递数据
    ///</editor-fold>

    ///<editor-fold desc="生命周期">
    @Override
    protected void initTb() {
        setToolbar(0);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the login layout and adapts it in initStage, so every id bound for this class
        // must exist in actvt_login.
        return R.layout.actvt_login;
    }

    @Override
    protected void initStage() {
        tvTip.setVisibility(View.GONE);
        tvCap.setVisibility(View.GONE);

        etLogin0.setHint("请输入邮箱");
        etLogin1.setHint("设置密码");
        etLogin0.setInputType(InputType.TYPE_CLASS_TEXT);

        btnMain.setText("下一步");
        btnMain.setEnabled(true);

        tvOption0.setText("返回登录");
        tvOption0.setVisibility(View.VISIBLE);
        tvOption1.setText("");
        tvOption1.setVisibility(View.GONE);

        // Hides the password row and its divider, so the mail field is the only input shown.
        rlPwd.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        etLogin0.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin0.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
        // Both listeners return true for every action, consuming it. Only DONE does anything: it
        // is routed through btnMain, so the keyboard path gets the same validation as a tap.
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

        //下一步 提交信息
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while handling to block repeat submits. Every branch below re-enables
                // it before returning.
                view.setEnabled(false);

                String mail = InputUtils.getText(etLogin0);
                if (TextUtils.isEmpty(mail)) {
                    etLogin0.setError(getString(R.string.fpwd_mail_null));
                    etLogin0.requestFocus();
                    view.setEnabled(true);
                } else {

                    if (!ValiUtils.isEmail(mail)) {
                        etLogin0.setError(getString(R.string.fpwd_mail_unformat));
                        etLogin0.requestFocus();
                        view.setEnabled(true);
                    } else {

                        // The mail address is stored through setMobile, and the event handler
                        // later reads it back with getMobile.
                        info = new RegisterInfo();
                        info.setMobile(mail);

                        showPro(true);
                        // A true result ends the flow here without waiting for an event. Otherwise
                        // the progress indicator stays shown until onEventMainThread receives code
                        // 31012.
                        if (SignCenter.sendFpwdMail(mail)) {
                            showPro(false);
                            info.setCapTime(12);
                            dealEventSuccess();//流程结束
                        }
                        view.setEnabled(true);
                    }
                }
            }
        }, btnMain);

        //返回登录
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                finish();
            }
        }, tvOption0);

        //收起软键盘
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftUtils.hideSoftInput(FpwdMailActvt.this);
            }
        }, rlPage);
    }
    ///</editor-fold>

    ///<editor-fold desc="响应事件">
    @Override
    public void onEventMainThread(MainEvent event) {
        // Ignores events once finishing has begun, so a late result on a closing screen shows no
        // message and posts nothing.
        if (event == null || isFinishing()) {
            return;
        }
        switch (event.getCode()) {

            //重新设置密码
            case 31012:
                showPro(false);
                // An interval result is treated like success. The user is told the mail was sent,
                // and event 1301 carries the address to other subscribers before the screen
                // closes.
                if (event.isSuccess() || event.isInterval()) {
                    SMsg.show("邮件已发送至您的邮箱" + "\n请前往邮箱重置密码");

                    EventBus.getDefault().post(new MainEvent(1301, info.getMobile()));
                    dealEventSuccess();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
        }
    }

    /**
     * Left empty; this screen handles its events in onEventMainThread instead.
     */
    @Override
    public void dealEvent(MainEvent event) {
    }

    /**
     * 自己处理事件成功
     */
    private void dealEventSuccess() {
        // Shared exit for both success paths: the direct true result of sendFpwdMail and the
        // successful 31012 event.
        SoftUtils.hideSoftInput(this);
        finish();
    }
    ///</editor-fold>

}
