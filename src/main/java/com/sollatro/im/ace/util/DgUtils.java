/*
 * Shows a progress dialog for a running activity. When a delay is given, it schedules a
 * main-thread check that closes the dialog if it is still showing and then runs a timeout action.
 * The shorter overloads pass either no timeout or one that forwards to ITBaseActivity.dealTimeout.
 */
package com.sollatro.im.ace.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sollatro.im.ace.ui.base.ITBaseActivity;
import com.sollatro.im.common.widget.RProgressDg;

/**
 * 进度对话框
 */
public class DgUtils {
    public static RProgressDg showProgress(String msg, Activity activity) {
        return showProgress(msg, activity, 0, null);
    }

    /**
     * delay毫秒后仍未关闭时, 关闭并交给页面处理超时
     */
    public static RProgressDg showProgress(String msg, final Activity activity, int delay) {
        return showProgress(msg, activity, delay, new Runnable() {
            @Override
            public void run() {
                if (activity instanceof ITBaseActivity) {
                    ((ITBaseActivity) activity).dealTimeout();
                }
            }
        });
    }

    public static RProgressDg showProgress(String msg, final Activity activity, int delay, final Runnable timeOut) {
        // Returns null for a missing or finishing activity, so callers must null-check the result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final RProgressDg dialog = new RProgressDg(activity);
        dialog.setMessage(msg);
        dialog.show();
        // A delay of 0 or less schedules nothing, and the dialog stays until the caller dismisses
        // it.
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the caller already dismissed it, the timeout does nothing.
                    if (dialog.isShowing()) {
                        DealUtils.dismiss(dialog, activity);
                        if (timeOut != null) {
                            timeOut.run();
                        }
                    }
                }
            }, delay);
        }
        return dialog;
    }
}
