package com.sollatro.im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述: 软键盘的显示与隐藏
 */
public class SoftUtils {

    /**
     * 等待窗口取得焦点后再弹出键盘的时间
     */
    private static final long SHOW_DELAY = 200L;

    /**
     * Hides the keyboard of the activity's window, whichever view holds the focus.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null || activity.getWindow() == null) return;
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's token still names the window, so the keyboard is
        // hidden anyway.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it. Usually called while the screen is still
     * being set up, so the request waits briefly for the window to take focus.
     */
    public static void showSoftInput(final View view) {
        if (view == null) return;
        // Focus comes first because the keyboard opens for the focused view.
        view.requestFocus();
        // Waits SHOW_DELAY (200 ms) before asking, so the window can take focus first; the view is
        // held until the task runs.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The manager is looked up when the task runs, from the view's own context.
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, SHOW_DELAY);
    }

    /**
     * 切换键盘: 显示时隐藏, 隐藏时显示
     */
    public static void toggleSoftInput(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows with flag 0, or hides with HIDE_NOT_ALWAYS, which leaves a keyboard that was
            // forced open showing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
