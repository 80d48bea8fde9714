package com.sollatro.im.common.flyme.reflect;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 描述: 状态栏深色图标 (Flyme 私有接口与 Android 6.0 的标准接口)
 */
public class StatusBarProxy {

    /**
     * Flyme: sets or clears MEIZU_FLAG_DARK_STATUS_BAR_ICON in the window's meizuFlags. Returns
     * false on systems without these fields, i.e. anything but Flyme.
     */
    public static boolean setFlymeDarkIcon(Window window, boolean dark) {
        if (window == null) return false;
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            // Both fields exist only on Flyme. Elsewhere, NoSuchFieldException is caught below and
            // the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, hence the null receiver.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            // Only this one bit changes, and other bits already set in meizuFlags are kept.
            meizuFlags.setInt(params, dark ? (value | bit) : (value & ~bit));
            // The params must be set back on the window for the change to take effect.
            window.setAttributes(params);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Android 6.0+: sets or clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. Returns
     * false below API 23, where the flag does not exist.
     */
    public static boolean setSystemDarkIcon(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < 23) return false;
        View decor = window.getDecorView();
        int visibility = decor.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(visibility);
        return true;
    }

    /**
     * Both paths; true when either of them applied.
     */
    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        boolean flyme = setFlymeDarkIcon(window, dark);
        // Both paths always run, with no short-circuit, so on Flyme with API 23+ both flags are
        // applied.
        boolean system = setSystemDarkIcon(window, dark);
        return flyme || system;
    }
}
