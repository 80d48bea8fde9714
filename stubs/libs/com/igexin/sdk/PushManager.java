/* Stand-in for the Getui push SDK's PushManager: initialising is accepted and does nothing, as no
 * push service is reachable. */
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * This does nothing. The Getui SDK starts its push service from this call.
     */
    public void initialize(Context context) {
    }
}
