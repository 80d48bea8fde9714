/* Stand-in for the Umeng social SDK's UMSsoHandler: a platform's single sign-on handler.
 * Registering does nothing and no SSO screen is started, so there is no result to take. */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    /**
     * Registers nothing here, unlike Umeng, which adds the handler to the SDK.
     */
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
