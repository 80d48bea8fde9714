/* Stand-in for the Umeng push SDK's PushAgent: keeps its settings and handlers; enable() reports
 * a registration only when UmengRegistrar holds an id (set by a test). No message is received. */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PushAgent {

    public static boolean DEBUG = false;

    private static PushAgent instance;

    private final Context context;
    /**
     * These settings are stored but never read, so unlike the real SDK they change no behaviour.
     */
    private boolean pushCheck;
    private boolean debugMode;
    private boolean notificationOnForeground = true;
    private String messageChannel;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * Does nothing here; the real SDK uses this call to report that the app started.
     */
    public void onAppStart() {
    }

    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    public void setMessageChannel(String channel) {
        messageChannel = channel;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /* The SDK's own spelling. */
    public void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void enable(final IUmengRegisterCallback callback) {
        final String id = UmengRegistrar.getRegistrationId(context);
        if (callback != null && !TextUtils.isEmpty(id)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(id);
                }
            });
        }
    }
}
