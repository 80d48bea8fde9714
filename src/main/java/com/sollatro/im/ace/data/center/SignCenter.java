/*
 * Handles login, SMS codes, registration, password reset and the reset mail. Every call except
 * sign goes through request. In test mode that returns true at once and nothing is sent. Otherwise
 * it queues a POST and returns false, and the result arrives as the event code chosen by the
 * caller. sign also saves the logged-in user and flags the app to reconnect chat.
 */
package com.sollatro.im.ace.data.center;

import android.text.TextUtils;

import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.ui.actvt.sign.utils.RegisterInfo;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.VolleyUtils;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、注册与找回密码
 * <p>
 * 返回true表示已在本地完成(测试模式), 否则结果以事件发出
 */
public class SignCenter extends DataCenter {
    public static final String LOGIN_PATH = "/Login";
    public static final String SEND_SMS_PATH = "/SendSms";
    public static final String VERIFY_CODE_PATH = "/VerifyCode";
    public static final String REGISTER_PATH = "/Register";
    public static final String RESET_PWD_PATH = "/ResetPwd";
    public static final String SEND_FPWD_MAIL_PATH = "/SendFpwdMail";

    /**
     * 登录(手机号与密码, 或第三方账号); 结果按发起的页面: 1 登录页(31001), 3 注册后(31008), 4/5 找回密码后(31011)
     */
    public static boolean sign(RegisterInfo info, int from) {
        // Only 3 and 5 have their own codes. Any other value, including 1 and 4, gives 31001.
        final int code = from == 3 ? 31008 : from == 5 ? 31011 : 31001;
        // Test mode returns before the network check, so no event of any kind is posted.
        if (Settings.testMode) {
            return true;
        }
        if (NetUtils.isOffline()) {
            // Offline still returns false, so the caller waits for the posted no-network event.
            postNoNetEvent(code);
            return false;
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        // An empty openid means mobile and password login. Otherwise the third-party fields are
        // sent instead.
        if (TextUtils.isEmpty(info.getOpenid())) {
            params.add(new ParamPair("mobile", info.getMobile()));
            params.add(new ParamPair("pwd", info.getPwd()));
        } else {
            params.add(new ParamPair("platform", info.getPlatform()));
            params.add(new ParamPair("openid", info.getOpenid()));
            params.add(new ParamPair("nickname", info.getNickname()));
            params.add(new ParamPair("avatar", info.getAvatar()));
        }
        VolleyUtils.addRequest(new JPost(buildApiUrl(LOGIN_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    User user = JSONUtils.fromJson(result.getMessage(), User.class);
                    // The user is stored before the event is posted, so listeners can read it at
                    // once.
                    SpAssist.saveUser(user);
                    // 新登录的用户需要重新连接聊天
                    DrawApp.get().needConnect = true;
                    // The success event carries an empty message, so the user JSON is consumed
                    // only here.
                    postResultEvent(code, result.getStatus(), "");
                } else {
                    postResultEvent(code, result.getStatus(), result.getMessage());
                }
            }
        }, code));
        // false means the result will come as event code.
        return false;
    }

    /**
     * 注册的验证码短信(31002): 成功或过于频繁时, 消息为再次获取前的秒数
     */
    public static boolean sendRegisterSms(String mobile) {
        return sendSms(mobile, "register", 31002);
    }

    /**
     * 再次获取验证码: 3 注册(31009), 4 找回密码(31005), 5 找回密码时重新获取(31010)
     */
    public static boolean requestCaptcha(String mobile, int from) {
        // Only 3 asks for a register code. Every other value asks for a reset code, with 5 giving
        // 31010 and anything else giving 31005.
        return from == 3 ? sendSms(mobile, "register", 31009)
                : sendSms(mobile, "reset", from == 5 ? 31010 : 31005);
    }

    /**
     * type tells the server which flow the code is for, "register" or "reset".
     */
    private static boolean sendSms(String mobile, String type, int code) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("mobile", mobile));
        params.add(new ParamPair("type", type));
        return request(SEND_SMS_PATH, params, code);
    }

    /**
     * 校验注册的验证码(31003): 成功时消息为验证码
     */
    public static boolean verifyCap(String mobile, String cap) {
        return verify(mobile, cap, "register", 31003);
    }

    /**
     * 校验找回密码的验证码(31006): 成功时消息为验证码
     */
    public static boolean verifyCode(String mobile, String cap) {
        return verify(mobile, cap, "reset", 31006);
    }

    /**
     * Register and reset checks differ only in type and event code.
     */
    private static boolean verify(String mobile, String cap, String type, int code) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("mobile", mobile));
        params.add(new ParamPair("code", cap));
        params.add(new ParamPair("type", type));
        return request(VERIFY_CODE_PATH, params, code);
    }

    /**
     * 注册(31004)
     */
    public static boolean register(RegisterInfo info) {
        return withCode(REGISTER_PATH, info, 31004);
    }

    /**
     * 用验证码设置新密码(31007)
     */
    public static boolean checkCode(RegisterInfo info) {
        return withCode(RESET_PWD_PATH, info, 31007);
    }

    /**
     * Shared by registration and password reset; both send mobile, pwd and code.
     */
    private static boolean withCode(String path, RegisterInfo info, int code) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("mobile", info.getMobile()));
        params.add(new ParamPair("pwd", info.getPwd()));
        params.add(new ParamPair("code", info.getCode()));
        return request(path, params, code);
    }

    /**
     * 发送找回密码的邮件(31012)
     */
    public static boolean sendFpwdMail(String mail) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("mail", mail));
        return request(SEND_FPWD_MAIL_PATH, params, 31012);
    }

    /**
     * 测试模式下直接完成(true); 否则发出请求, 结果以code事件发出(false)
     */
    private static boolean request(String path, List<ParamPair> params, final int code) {
        // The only method here that reports local completion: true means done in test mode, false
        // means wait for the event.
        if (Settings.testMode) {
            return true;
        }
        if (NetUtils.isOffline()) {
            postNoNetEvent(code);
            return false;
        }
        VolleyUtils.addRequest(new JPost(buildApiUrl(path), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // Status and message are passed through unchanged for every endpoint routed here.
                postResultEvent(code, result.getStatus(), result.getMessage());
            }
        }, code));
        return false;
    }
}
