/*
 * Reports connectivity through the application's ConnectivityManager; the device counts as online
 * only when an active network exists and is connected.
 */
package com.sollatro.im.ace.data.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sollatro.im.ace.ui.app.DrawApp;

/**
 * 网络状态
 */
public class NetUtils {
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) DrawApp.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both end up reading as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOffline() {
        return !isOnline();
    }
}
