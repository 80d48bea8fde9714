/*
 * Keeps the logged-in User as JSON in SpUtils, copies its token to SpUtils.setToken, and remembers
 * the last mobile number.
 */
package com.sollatro.im.ace.data.sp;

import android.text.TextUtils;

import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.util.SpUtils;
import com.apkfuns.logutils.LogUtils;

/**
 * 登录用户的本地存储: 用户对象、令牌与最近登录的手机号
 */
public class SpAssist {
    private static final String LAST_MOBILE_KEY = "last_mobile";
    private static final SpAssist INSTANCE = new SpAssist();

    /**
     * The single instance exists for getMobile, the only instance method.
     */
    public static SpAssist getInstance() {
        return INSTANCE;
    }

    /**
     * 当前登录的用户; 未登录时为id为0的空用户
     */
    public static User getUser() {
        // Nothing stored gives an empty string, which parses to null and falls through to a new
        // User.
        String json = String.valueOf(SpUtils.get(SpUtils.USER_OBJ_KEY, ""));
        User user = null;
        try {
            user = GsonUtils.getInstance().fromJson(json, User.class);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        // Never returns null, so callers such as UserCenter.saveMe can call getApitoken directly.
        return user == null ? new User() : user;
    }

    /**
     * 保存登录(或资料更新后)的用户, 令牌随之保存
     */
    public static void saveUser(User user) {
        SpUtils.putCommit(SpUtils.USER_OBJ_KEY, GsonUtils.getInstance().toJson(user, User.class));
        // An empty token leaves the stored token unchanged, so saving a user without one does not
        // log the user out.
        if (!TextUtils.isEmpty(user.getApitoken())) {
            SpUtils.setToken(user.getApitoken());
        }
        if (!TextUtils.isEmpty(user.getMobile())) {
            SpUtils.putCommit(LAST_MOBILE_KEY, user.getMobile());
        }
    }

    /**
     * 退出登录: 清除用户与令牌, 最近的手机号保留
     */
    public static void clearUser() {
        // LAST_MOBILE_KEY is left alone, so getMobile still returns the last number after logout.
        SpUtils.remove(SpUtils.USER_OBJ_KEY);
        SpUtils.clearToken();
    }

    /**
     * 最近登录的手机号
     */
    public String getMobile() {
        return String.valueOf(SpUtils.get(LAST_MOBILE_KEY, ""));
    }
}
