/* Stand-in for the Umeng push SDK's UmengRegistrar: no push service is reachable, so the
 * registration id stays empty unless a test sets one with setRegistrationId. */
package com.umeng.message;

import android.content.Context;

public final class UmengRegistrar {

    private static String registrationId = "";

    private UmengRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return registrationId;
    }

    /** Test hook: the id the push service would have issued; null or "" means not registered. */
    public static void setRegistrationId(String id) {
        registrationId = id == null ? "" : id;
    }
}
