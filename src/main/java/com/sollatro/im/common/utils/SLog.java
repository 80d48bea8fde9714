package com.sollatro.im.common.utils;

import android.util.Log;

/**
 * 描述: 日志, 参数依次以 " | " 连接; Throwable 参数输出完整堆栈
 */
public class SLog {

    private static final String TAG = "SLog";

    public static void log(String tag, Object... args) {
        // A null tag falls back to "SLog".
        Log.d(tag == null ? TAG : tag, join(args));
    }

    /**
     * Logs the error with its stack trace, followed by the given context values.
     */
    public static void logError(Throwable t, Object... args) {
        // Always uses the SLog tag; the joined values form the message and t is added with its
        // stack trace.
        Log.e(TAG, join(args), t);
    }

    private static String join(Object... args) {
        // No arguments give an empty message, not an exception.
        if (args == null || args.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(" | ");
            Object arg = args[i];
            // A null argument prints as "null".
            sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        return sb.toString();
    }
}
