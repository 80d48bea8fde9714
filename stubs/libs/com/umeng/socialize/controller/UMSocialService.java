/* Stand-in for the Umeng social SDK's UMSocialService: sign-in and share without the platforms.
 * Sign-in is cancelled unless a test gave the platform an account through
 * UMServiceFactory.setPlatformAccount; a share is reported done. Answers come on the main thread. */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class UMSocialService {

    /** Status given to UMDataListener when the platform has no signed-in account. */
    private static final int STATUS_NO_ACCOUNT = 40000;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String shareContent = "";

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /**
     * Shows no authorization screen, unlike the real SDK; the listener hears onStart at once on
     * the caller's thread and the outcome later on the main thread.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, Object> account = UMServiceFactory.account(platform);
        log("doOauthVerify " + platform + (account == null ? " -> cancel" : " -> complete"));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform);
                } else {
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, Object> field : account.entrySet()) {
                        if (field.getValue() != null) {
                            bundle.putString(field.getKey(), String.valueOf(field.getValue()));
                        }
                    }
                    listener.onComplete(bundle, platform);
                }
            }
        });
    }

    /**
     * Reaches no platform; the data come only from the account a test set.
     */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        final Map<String, Object> account = UMServiceFactory.account(platform);
        log("getPlatformInfo " + platform + (account == null ? " -> no account" : " -> 200"));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onComplete(STATUS_NO_ACCOUNT, null);
                } else {
                    listener.onComplete(200, account);
                }
            }
        });
    }

    public void setShareContent(String content) {
        shareContent = content == null ? "" : content;
    }

    /**
     * Nothing is published to the platform: the content is only logged and the listener always
     * hears status 200.
     */
    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        log("postShare " + platform + " \"" + shareContent + "\" -> 200");
        if (listener == null) {
            return;
        }
        listener.onStart();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 200, new SocializeEntity(descriptor));
            }
        });
    }

    private static void log(String text) {
        if (Log.LOG) {
            android.util.Log.d("UMSocialService", text);
        }
    }
}
