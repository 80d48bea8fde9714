/* Stand-in for the Umeng analytics SDK's MobclickAgent: session and page events are accepted
 * and dropped, as no analytics service is reachable. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
