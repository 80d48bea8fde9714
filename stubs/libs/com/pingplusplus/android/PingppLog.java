/* Stand-in for the Ping++ SDK's PingppLog: only the DEBUG switch, which PaymentActivity reads to
 * log its answers. */
package com.pingplusplus.android;

public final class PingppLog {

    public static boolean DEBUG = false;

    private PingppLog() {
    }
}
