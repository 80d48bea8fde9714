/*
 * Turns the profile map that one login SDK returns into a RegisterInfo that holds only the
 * platform account. Each platform reads its own keys, and QQ takes its account id from the
 * separate uid argument.
 */
package com.sollatro.im.ace.ui.actvt.sign.utils;

import java.util.Map;

/**
 * 第三方平台返回的用户资料转为登录信息
 */
public class SdkUtils {
    public static RegisterInfo parseWechat(Map<String, Object> info) {
        return account("wechat", info.get("openid"), info.get("nickname"), info.get("headimgurl"));
    }

    /**
     * QQ的资料里没有账号, 用授权时得到的uid
     */
    public static RegisterInfo parseQq(Map<String, Object> info, String uid) {
        return account("qq", uid, info.get("screen_name"), info.get("profile_image_url"));
    }

    public static RegisterInfo parseSina(Map<String, Object> info) {
        return account("sina", info.get("uid"), info.get("screen_name"), info.get("profile_image_url"));
    }

    /**
     * A missing nickname or avatar becomes an empty string. The openid goes through String.valueOf
     * alone, so a null id becomes the text "null".
     */
    private static RegisterInfo account(String platform, Object openid, Object nickname, Object avatar) {
        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.setPlatformAccount(platform, String.valueOf(openid),
                nickname == null ? "" : String.valueOf(nickname), avatar == null ? "" : String.valueOf(avatar));
        return registerInfo;
    }
}
