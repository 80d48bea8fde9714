/*
 * Builds the HTTP addresses and the auth cookie that requests use. Each is derived at call time
 * from Settings.currentHost, Settings.imageHost and the stored uid and token, so a change to the
 * host setting takes effect on the next call.
 */
package com.sollatro.im.ace.data.util;

import android.text.TextUtils;

import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.util.SpUtils;

/**
 * Api不同环境的静态类
 */
public class ApiUtils {

    public static String remoteApiBase = "http://api.partner.example:88/vcare-api/openapi";
    public static String localApiBase = "http://192.168.15.8:8080/vcare-api/openapi";

    public static String getHost() {
        return Settings.currentHost;
    }

    /**
     * 如果不是全路径，转成全路径
     *
     * @param path 路径
     * @return 完整路径
     */
    public static String buildUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        } else {
            if (!path.contains("http")) {
                path = getBaseUrl() + "/" + path;
            }
        }
        return path;
    }

    public static String getBaseUrl() {
        return (Settings.currentHost.contains("www.drawapp.example") ||Settings.currentHost.contains("test.drawapp.example"))
                ? ("http://" + Settings.currentHost) : (Settings.currentHost
                .contains("test.drawapp.example") ? ("http://"
                + Settings.currentHost + "/ace") : ("http://" + Settings.currentHost));
    }

    /**
     * 获取默认的Api地址
     *
     * @return String 地址
     */
    public static String getOpenApiUrl() {
        return (Settings.currentHost.contains("www.drawapp.example") ||Settings.currentHost.contains("test.drawapp.example"))
                ? ("http://" + Settings.currentHost + "/openapi") : (Settings.currentHost
                .contains("test.drawapp.example") ? ("http://"
                + Settings.currentHost + "/ace/openapi") : ("http://"
                + Settings.currentHost + "/openapi"));
    }

    public static String getMessageHost() {
        return "m1.drawapp.example";
    }

    public static int getMessagePort() {
        return 5222;
    }


    public static String getImageHost() {
        return Settings.imageHost;
    }

    /**
     * Produces a cookie value of the form "apiuid=<uid>;apitoken=<token>", reading the uid from
     * DrawApp and the token from SpUtils on every call.
     */
    public static String getAuthCookie() {
        StringBuilder builder = new StringBuilder();
        builder.append("apiuid=").append(DrawApp.get().getUid());
        builder.append(";");
        builder.append("apitoken=").append(SpUtils.getToken());
        return builder.toString();
    }
}
