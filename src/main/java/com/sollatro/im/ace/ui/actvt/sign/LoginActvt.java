/*
 * Runs the login screen, which offers two ways in: an account and password form, or a third-party
 * OAuth login. Both paths fill a RegisterInfo and hand it to SignCenter.sign with mode 1. The
 * outcome comes back later as a MainEvent on the main thread. Event 31001 hides the progress
 * indicator and either opens MainActvt or shows the event's message. For the third-party path, the
 * position of each icon in the views list selects the SHARE_MEDIA entry in mPlatformsMap and the
 * parser case in the profile callback. initPlatformMap must therefore run before the click
 * bindings read the array. onActivityResult passes SSO results back to the SDK so the auth
 * callbacks can fire.
 */
package com.sollatro.im.ace.ui.actvt.sign;

import android.content.Intent;
import android.os.Bundle;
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
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.center.SignCenter;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.ui.actvt.MainActvt;
import com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo;
import com.sollatro.im.ace.ui.actvt.sign.utils.SdkUtils;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.common.utils.VUtils;
import com.sollatro.im.ace.util.ValiUtils;
import com.sollatro.im.common.interf.SignActvt;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.MLFButton;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActvt extends BaseActivityV1 implements SignActvt {


    /**
     * These fields are assigned directly by LoginActvt$$ViewInjector, so they must stay
     * non-private and keep the types it casts to.
     */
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
    @InjectView(value = R.id.iv_wechat)
    ImageView ivWechat;
    @InjectView(value = R.id.iv_qq)
    ImageView ivQQ;
    @InjectView(value = R.id.iv_sina)
    ImageView ivSina;


    /**
     * Keeps the current password-recovery sheet so the next tap can pass it to DealUtils.dismiss
     * before replacing it.
     */
    private ActionSheetDialog sheetDialog;

    /**
     * Holds the data of the latest login attempt from either path; each attempt overwrites it
     * before SignCenter.sign is called.
     */
    private RegisterInfo registerInfo;


    // umeng social sdk
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.login");
    /**
     * Order matters: index 0 is WEIXIN, 1 is QQ and 2 is SINA. This matches the order of the icons
     * in initLogin and the switch cases in its profile callback.
     */
    private SHARE_MEDIA[] mPlatformsMap;

    /**
     * 登录成功后跳转到主界面
     */
    private void dealLoginSuccess() {
        // The main screen is started first, then the keyboard is hidden and this activity
        // finishes, so back navigation from the main screen does not return to login.
        this.startActivity(new Intent(this, MainActvt.class));
        SoftUtils.hideSoftInput(this);
        finish();
    }

    /**
     * Sets up the SDK's platform handlers, then binds one click listener per social icon. Each
     * listener captures its platform and index.
     */
    private void initLogin() {
        initPlatformMap();
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 默认使用sso登录
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        // 新浪微博平台
        new SinaSsoHandler(this).addToSocialSDK();
        mController.getConfig().addFollow(SHARE_MEDIA.SINA, "YOUR_WEIBO_UID");
        // The list order must match mPlatformsMap. For example, ivQQ is at position 1, so it gets
        // SHARE_MEDIA.QQ and later takes case 1, which calls SdkUtils.parseQq.
        List<View> views = new ArrayList<>();
        views.add(ivWechat);
        views.add(ivQQ);
        views.add(ivSina);
        int l = views.size();
        for (int i = 0; i < l; i++) {
            View v = views.get(i);
            // These values are copied into final locals because the anonymous listeners below
            // capture them.
            final SHARE_MEDIA platform = mPlatformsMap[i];
            final int index = i;
            // login by third-party platform
            BindHelper.bindClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When offline, only a message is shown and no auth request starts.
                    if (NetUtils.isOffline()) {
                        SMsg.show(R.string.no_net);
                    } else {
                        // The progress indicator has a 20000 ms limit. The error, cancel,
                        // missing-uid and bad-status paths hide it explicitly. On success it stays
                        // up until the 31001 event hides it.
                        showPro(true, 20000); // 20s
                        mController.doOauthVerify(LoginActvt.this, platform, new SocializeListeners.UMAuthListener() {

                            @Override
                            public void onError(SocializeException e, SHARE_MEDIA platform) {
                                showPro(false);
                            }

                            @Override
                            public void onComplete(final Bundle bundle, SHARE_MEDIA share_media) {
                                // A missing bundle or an empty uid counts as a failed
                                // authorization, so no profile request is made.
                                if (bundle == null || TextUtils.isEmpty(bundle.getString("uid"))) {
                                    showPro(false);
                                    SMsg.show("授权失败，请稍后重试");
                                } else {
                                    // fetch platform user info
                                    mController.getPlatformInfo(LoginActvt.this, platform, new SocializeListeners.UMDataListener() {

                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onComplete(int status, Map<String, Object> info) {
                                            // Only status 200 with a non-null map leads to a
                                            // login; any other result just hides the progress
                                            // indicator without a message.
                                            if (status == 200 && info != null) {
                                                try {
                                                    // index picks the parser for the tapped platform.
                                                    // The QQ case also needs the uid from the auth
                                                    // bundle, which is why that bundle is captured as
                                                    // final.
                                                    switch (index) {
                                                        case 0:
                                                            // wechat
                                                            registerInfo = SdkUtils.parseWechat(info);
                                                            break;
                                                        case 1:
                                                            // qq
                                                            String qqUid = bundle.getString("uid");
                                                            registerInfo = SdkUtils.parseQq(info, qqUid);
                                                            break;
                                                        case 2:
                                                            // sina
                                                            registerInfo = SdkUtils.parseSina(info);
                                                            break;
                                                        default:
                                                            break;
                                                    }


                                                    // The login is sent the same way as the form login;
                                                    // its result arrives as a MainEvent and is not
                                                    // returned here.
                                                    SignCenter.sign(registerInfo, 1);
                                                } catch (NullPointerException e) {
                                                    showPro(false);
                                                }

                                            } else {
                                                showPro(false);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                // A cancelled authorization only clears the progress indicator.
                                showPro(false);
                            }
                        });
                    }
                }
            }, v);
        }
    }

    /**
     * Must be called before the icon loop reads mPlatformsMap[i], otherwise the array is null.
     */
    private void initPlatformMap() {
        mPlatformsMap = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA };
    }

    @Override
    protected void initStage() {
        // Configures the shared form for login: the tip and code views are hidden and the two
        // options become register and forgot password.
        tvTip.setVisibility(View.GONE);
        tvCap.setVisibility(View.GONE);
        etLogin0.setHint("手机号码或邮箱");
        etLogin1.setHint("密码");
        etLogin0.setInputType(InputType.TYPE_CLASS_TEXT);
        btnMain.setText("登录");
        btnMain.setEnabled(true);
        tvOption0.setText("立即注册");
        tvOption0.setVisibility(View.VISIBLE);
        tvOption1.setText("忘记密码");
        tvOption1.setVisibility(View.VISIBLE);

        // Both fields use the DONE action, so either one can submit the form from the keyboard.
        etLogin0.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etLogin0.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
        etLogin1.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);

        // Pressing DONE runs the same validation as tapping the button. Returning true consumes
        // every editor action, including ones that are not DONE.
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

        // The account field is prefilled with the mobile stored by SpAssist, and the keyboard is
        // opened on that field.
        String lastMobile = SpAssist.getInstance().getMobile();
        etLogin0.setText(lastMobile);
        SoftUtils.showSoftInput(etLogin0);

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled during validation, and every branch re-enables it. Checks
                // run in order: empty account, account neither phone nor email, empty password,
                // invalid password. Only the first failure is shown. For example, "abc" with any
                // password stops at the format error on etLogin0.
                v.setEnabled(false);
                String mobile = InputUtils.getText(etLogin0);
                String pwd = InputUtils.getText(etLogin1);
                if (TextUtils.isEmpty(mobile)) {
                    etLogin0.setError(getString(R.string.login_mobile_null));
                    etLogin0.requestFocus();
                    v.setEnabled(true);
                } else if (!VUtils.isPhone(mobile) && !ValiUtils.isEmail(mobile)) {
                    etLogin0.setError(getString(R.string.login_mobile_unformat));
                    etLogin0.requestFocus();
                    v.setEnabled(true);
                } else if (TextUtils.isEmpty(pwd)) {
                    etLogin1.setError(getString(R.string.login_pwd_null));
                    etLogin1.requestFocus();
                    v.setEnabled(true);
                } else if (ValiUtils.isPwdInvalid(pwd)) {
                    etLogin1.setError(getString(R.string.login_pwd_unformat));
                    etLogin1.requestFocus();
                    v.setEnabled(true);
                } else {

                    showPro(true);

                    // A fresh RegisterInfo is made for each attempt, so no fields are left over
                    // from an earlier third-party login.
                    registerInfo = new RegisterInfo();
                    registerInfo.setMobile(mobile);
                    registerInfo.setPwd(pwd);

                    // login
                    SignCenter.sign(registerInfo, 1);

                    if (Settings.testMode) {
                    }

                    // The button is re-enabled as soon as the request is sent, while the progress
                    // indicator stays until the 31001 event.
                    v.setEnabled(true);
                }
            }
        }, btnMain);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActvt.this, Register0Actvt.class));
            }
        }, tvOption0);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old sheet is handed to DealUtils.dismiss before a new one is built, so
                // repeated taps replace the sheet instead of stacking new ones.
                DealUtils.dismiss(sheetDialog);
                sheetDialog = new ActionSheetDialog(LoginActvt.this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("手机找回密码", ActionSheetDialog.SheetItemColor.Normal,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startActivity(new Intent(LoginActvt.this,
                                                ForgetPwd0Actvt.class));
                                    }
                                }).addSheetItem("邮箱找回密码",
                                ActionSheetDialog.SheetItemColor.Normal,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startActivity(new Intent(LoginActvt.this,
                                                FpwdMailActvt.class));
                                    }
                                }).show();
            }
        }, tvOption1);
        // A tap on the page background hides the keyboard.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftUtils.hideSoftInput(LoginActvt.this);
            }
        }, rlPage);

        // initLogin runs last because its loop reads the icon fields set up with the rest of the
        // views.
        initLogin();
    }

    @Override
    protected void initTb() {
        setToolbar(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_logina;
    }

    @Override
    public void dealEvent(MainEvent event) {
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Null events and events that arrive while the activity is finishing are ignored, so no
        // views are updated or screens started after finish.
        if (event == null || isFinishing()) {
            return;
        }
        try {
            switch (event.getCode()) {
                case 1301:
                    // 显示手机号码
                    String mobile = (String) event.getData();
                    etLogin0.setText(mobile);
                    break;
                case 31001:
                    // 登录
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
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /**
     * 将 SSO 授权结果交给对应的处理器
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler is looked up by request code; results with no registered handler are ignored
        // after the superclass call.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
