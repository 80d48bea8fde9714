/* Stand-in for the Umeng social SDK's utils.Log: only the LOG switch, which the stand-in reads
 * to log its sign-in and share answers. */
package com.umeng.socialize.utils;

public final class Log {

    public static boolean LOG = false;

    private Log() {
    }
}
