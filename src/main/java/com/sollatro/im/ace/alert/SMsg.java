/*
 * Shows short toasts from any thread. Off the main thread the call is posted to a main-looper
 * handler. Each shown toast cancels the previous one, which is kept in a static field, so only the
 * latest one stays on screen. String resources are resolved through the application object.
 */
package com.sollatro.im.ace.alert;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.sollatro.im.ace.ui.app.DrawApp;

/**
 * 描述: 短提示 (Toast); 可在任意线程调用, 新提示替换尚未消失的旧提示
 */
public class SMsg {

    /**
     * Bound to the main looper when the class loads, so posted toasts always run on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    /**
     * Shows the text briefly; null or empty text shows nothing.
     */
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg);
                }
            });
        }
    }

    public static void show(@StringRes int resId) {
        show(DrawApp.get().getString(resId));
    }

    private static void showNow(String msg) {
        // sToast is only read and written in showNow, which runs on the main thread, so no locking
        // is used.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(DrawApp.get(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
