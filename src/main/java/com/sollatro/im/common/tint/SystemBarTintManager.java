package com.sollatro.im.common.tint;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * 描述: 状态栏着色 (沉浸式状态栏下在顶部铺一层着色视图) 与 MIUI 的状态栏深色模式
 */
public class SystemBarTintManager {

    private static final String TAG = "SystemBarTintManager";

    /**
     * MIUI V6 或更高: 系统支持状态栏深色模式
     */
    public static boolean isMiuiV6 = readMiuiVersion() >= 6;

    private final Activity mActivity;

    /**
     * 状态栏着色层, 第一次用到时加到 DecorView 顶部
     */
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * MIUI: turns the status bar's dark mode (dark icons) on or off through the window's extra
     * flags. Does nothing outside MIUI V6+.
     */
    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        if (!isMiuiV6 || activity == null) return;
        try {
            Window window = activity.getWindow();
            // These classes and methods exist only on MIUI. Any failure is logged and the call
            // then does nothing.
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask. With darkmode false only this bit is cleared, and
            // other extra flags stay unchanged.
            setExtraFlags.invoke(window, darkmode ? flag : 0, flag);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    /**
     * 显示或隐藏状态栏着色层
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        // Disabling never creates the view. Enabling adds it first if it does not exist yet.
        if (enabled) ensureTintView();
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 着色层的背景 (颜色或图片资源)
     */
    public void setStatusBarTintResource(int res) {
        ensureTintView();
        // If the view is created here it starts hidden. Call setStatusBarTintEnabled(true) to show
        // it.
        mStatusBarTintView.setBackgroundResource(res);
    }

    private void ensureTintView() {
        if (mStatusBarTintView != null) return;
        // The view is added last, with top gravity, straight to the DecorView, so it draws over
        // the top of the window content.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        params.gravity = Gravity.TOP;
        mStatusBarTintView = new View(mActivity);
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decor.addView(mStatusBarTintView);
    }

    private int getStatusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives a height of 0, so the tint view then takes no space.
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * ro.miui.ui.version.name 如 "V6", "V12"; 非 MIUI 为 0
     */
    private static int readMiuiVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getDeclaredMethod("get", String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name");
            if (name != null && name.startsWith("V")) {
                // "V6" gives 6 and "V12" gives 12. Anything non-numeric after the V throws, is
                // caught, and yields 0.
                return Integer.parseInt(name.substring(1));
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }
}
