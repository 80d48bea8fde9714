/*
 * Opens WebActvt with the title and URL as intent extras, started from the given activity, which
 * must not be null.
 */
package com.sollatro.im.ace.util;

import android.app.Activity;
import android.content.Intent;

import com.sollatro.im.ace.constant.Extras;
import com.sollatro.im.ace.ui.actvt.WebActvt;

/**
 * 页面跳转
 */
public class SkipUtils {
    /**
     * 在网页页面打开链接
     */
    public static void skipTo(String title, String url, Activity activity) {
        activity.startActivity(new Intent(activity, WebActvt.class)
                .putExtra(Extras.KEY_TITLE, title)
                .putExtra(Extras.KEY_URL, url));
    }
}
