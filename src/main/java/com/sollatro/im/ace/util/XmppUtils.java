/*
 * Builds this user's JID as "user" + uid + "@" + message host, and recovers the uid part from a
 * message sender.
 */
package com.sollatro.im.ace.util;

import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.ui.app.DrawApp;

import org.jivesoftware.smack.packet.Message;

public class XmppUtils {
    public static String buildUserJid() {
        return "user" + DrawApp.get().getUid() + "@" + ApiUtils.getMessageHost();
    }

    public static String extractUsername(Message message) {
        String from = message.getFrom();
        // Assumes the four-character "user" prefix and an "@"; for example, "user42@host" gives
        // "42".
        String username = from.substring(4);
        username = username.substring(0, username.indexOf("@"));
        return username;
    }

}
