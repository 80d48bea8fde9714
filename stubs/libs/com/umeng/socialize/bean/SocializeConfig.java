/* Stand-in for the Umeng social SDK's SocializeConfig: holds the follow accounts and the SSO
 * handler. No SSO screen is ever started by the stand-in, so no activity result belongs to one
 * and getSsoHandler answers null. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {

    private final Map<SHARE_MEDIA, List<String>> follows =
            new EnumMap<SHARE_MEDIA, List<String>>(SHARE_MEDIA.class);
    private UMSsoHandler ssoHandler;

    public void addFollow(SHARE_MEDIA platform, String... uids) {
        List<String> list = follows.get(platform);
        if (list == null) {
            list = new ArrayList<String>();
            follows.put(platform, list);
        }
        for (String uid : uids) {
            list.add(uid);
        }
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    /**
     * Null even after setSsoHandler, unlike Umeng, which returns the handler matching requestCode.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
