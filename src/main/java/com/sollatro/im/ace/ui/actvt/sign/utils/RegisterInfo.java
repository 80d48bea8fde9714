/*
 * Carries the phone number, password, verification code, resend wait and third-party account
 * between sign-in steps. It is Serializable, so it can be placed in intent extras or bundles.
 * Every string starts out empty rather than null.
 */
package com.sollatro.im.ace.ui.actvt.sign.utils;

import java.io.Serializable;

/**
 * 注册、登录与找回密码各步骤间传递的数据
 */
public class RegisterInfo implements Serializable {
    private String mobile = "";
    private String pwd = "";
    private String code = "";
    /**
     * 再次获取验证码前需等待的秒数, -1 为未知
     */
    private int capTime = -1;

    /**
     * 第三方登录: 平台(wechat/qq/sina)、平台账号、昵称与头像
     */
    private String platform = "";
    private String openid = "";
    private String nickname = "";
    private String avatar = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCapTime() {
        return capTime;
    }

    public void setCapTime(int capTime) {
        this.capTime = capTime;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 第三方账号的资料
     */
    public void setPlatformAccount(String platform, String openid, String nickname, String avatar) {
        // Sets all four account fields together and stores the caller's values as given, null
        // included.
        this.platform = platform;
        this.openid = openid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
