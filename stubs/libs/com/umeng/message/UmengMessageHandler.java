/* Stand-in for the Umeng push SDK's UmengMessageHandler: the app overrides it to handle pushed
 * messages; the default handling here does nothing. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    /**
     * Shows nothing in this stub, unlike Umeng, whose default posts the notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
