package com.sollatro.im.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 未捕获异常处理; 把崩溃信息写入 files/crash 目录, 再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Created eagerly, so every caller of getInstance shares this one handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;

    /**
     * 安装前的默认处理器 (Android 上由它结束进程)
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler as the default one; calling it again only updates the context.
     */
    public void init(Context context) {
        // Holding the application context keeps a crashed activity from being pinned by this
        // handler.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps mDefaultHandler from pointing at this handler,
        // which would loop on every crash.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving is best effort. Any failure is logged so that the previous handler still runs
        // below.
        try {
            File file = save(thread, ex);
            Log.e(TAG, "crash saved to " + file, ex);
        } catch (Throwable t) {
            Log.e(TAG, "crash not saved", t);
        }
        // Passing the crash on lets the platform finish it as usual. Without a previous handler,
        // only the trace is printed.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    /**
     * 崩溃日志: 时间、版本、设备、线程与堆栈
     */
    private File save(Thread thread, Throwable ex) throws Exception {
        // init must have been called first, because mContext is read here.
        File dir = new File(mContext.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        Date now = new Date();
        // Files are named to the second, so a second crash within the same second replaces the
        // earlier file.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now) + ".log");
        PrintWriter pw = new PrintWriter(new FileWriter(file));
        try {
            pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            // A failed version lookup is ignored so that the device, thread and stack lines are
            // still written.
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                pw.println("version: " + info.versionName + "(" + info.versionCode + ")");
            } catch (Throwable ignored) {
            }
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
            pw.println("thread: " + thread.getName());
            ex.printStackTrace(pw);
        } finally {
            // Closing in finally flushes what was written, even when printing fails partway.
            pw.close();
        }
        return file;
    }
}
