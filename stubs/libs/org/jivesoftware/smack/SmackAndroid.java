/* Stand-in for aSmack's SmackAndroid, which sets Smack up on Android (DNS and providers). The served
 * Smack 3.2.1 needs no such setup on this runtime, so init only hands back the one instance. */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {
    private static SmackAndroid instance;

    private SmackAndroid() {
    }

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            instance = new SmackAndroid();
        }
        return instance;
    }
}
