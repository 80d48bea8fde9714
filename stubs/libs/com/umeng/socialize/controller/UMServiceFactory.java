/* Stand-in for the Umeng social SDK's UMServiceFactory: one UMSocialService per descriptor.
 * setPlatformAccount is the test hook that gives a platform a signed-in account. */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();
    private static final Map<SHARE_MEDIA, Map<String, Object>> ACCOUNTS =
            new EnumMap<SHARE_MEDIA, Map<String, Object>>(SHARE_MEDIA.class);

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    /**
     * Test hook: the account a user would sign in with on that platform (the fields the platform
     * returns, e.g. "uid", "openid", "screen_name", "profile_image_url"). With an account set,
     * doOauthVerify completes with those fields and getPlatformInfo answers 200 with them; null
     * removes it, and sign-in is then cancelled.
     */
    public static synchronized void setPlatformAccount(SHARE_MEDIA platform, Map<String, Object> fields) {
        if (fields == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<String, Object>(fields));
        }
    }

    static synchronized Map<String, Object> account(SHARE_MEDIA platform) {
        Map<String, Object> fields = ACCOUNTS.get(platform);
        return fields == null ? null : new HashMap<String, Object>(fields);
    }
}
