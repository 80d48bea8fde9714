/* Stand-in for the Umeng analytics SDK's AnalyticsConfig: keeps the channel name. getChannel
 * reads the UMENG_CHANNEL meta-data of the application, else the channel set by setChannel. */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AnalyticsConfig {

    private static String channel;

    private AnalyticsConfig() {
    }

    public static void setChannel(String name) {
        channel = name;
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception ignored) {
            // no package information: fall back to the channel that was set
        }
        return channel;
    }
}
