/* Stand-in for the Umeng social SDK's SinaSsoHandler: Sina Weibo sign-on handler. */
package com.umeng.socialize.sso;

import android.content.Context;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
    }

    public SinaSsoHandler(Context context) {
    }
}
