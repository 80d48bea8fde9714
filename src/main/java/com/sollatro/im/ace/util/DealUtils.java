/*
 * Teardown helpers that pages call when closing: dismissing dialogs, unregistering from EventBus,
 * resetting ButterKnife bindings and cancelling timers. The dialog and timer helpers check for
 * null first, so callers can run them unconditionally.
 */
package com.sollatro.im.ace.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import java.util.Timer;

/**
 * 页面收尾: 对话框、计时器、总线与控件绑定的释放
 */
public class DealUtils {
    public static void dismiss(Dialog dialog) {
        // Dismissing a dialog whose window is already detached can throw, so any Throwable is
        // logged instead of propagating.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable t) {
            LogUtils.e(t);
        }
    }

    /**
     * 页面已关闭时不再操作其窗口
     */
    public static void dismiss(Dialog dialog, Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            dismiss(dialog);
        }
    }

    public static void dismiss(ActionSheetDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 从事件总线注销
     */
    public static void release(Object subscriber) {
        // Checking first lets this run twice, or for a page that never registered, without an
        // EventBus error.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 解除控件绑定
     */
    public static void clear(Fragment fragment) {
        ButterKnife.reset(fragment);
    }

    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 停掉旧的计时器, 换一个新的
     */
    public static Timer renewTimer(Timer timer) {
        cancelTimer(timer);
        // A cancelled Timer cannot schedule tasks again, so the caller gets a fresh, unscheduled
        // one.
        return new Timer();
    }
}
