/* Stand-in for the apkfuns LogUtils helper: e(...) writes to android.util.Log at error level,
 * tagged with configTagPrefix and the calling class, and only while configAllowLog is true. */
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    public static boolean configAllowLog = true;
    public static String configTagPrefix = "";

    private LogUtils() {
    }

    public static void e(Object object) {
        if (configAllowLog) {
            Log.e(tag(), describe(object));
        }
    }

    public static void e(String message, Object... args) {
        if (!configAllowLog) {
            return;
        }
        String text = message;
        if (message != null && args != null && args.length > 0) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException badFormat) {
                text = message + " " + Arrays.deepToString(args);
            }
        }
        Log.e(tag(), String.valueOf(text));
    }

    private static String describe(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        return object.toString();
    }

    private static String tag() {
        String caller = "";
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                String name = element.getClassName();
                caller = name.substring(name.lastIndexOf('.') + 1);
                break;
            }
        }
        String prefix = configTagPrefix == null ? "" : configTagPrefix;
        if (prefix.length() == 0) {
            return caller.length() == 0 ? "LogUtils" : caller;
        }
        return caller.length() == 0 ? prefix : prefix + "-" + caller;
    }
}
