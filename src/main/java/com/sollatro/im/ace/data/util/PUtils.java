/*
 * Parses a JSON array of chat messages with the shared Gson, then copies each message's user
 * object into its text field through setUserStr.
 */
package com.sollatro.im.ace.data.util;

import com.sollatro.im.ace.data.table.ChatMsg;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口数据的解析
 */
public class PUtils {
    /**
     * 解析聊天记录, 用户对象另存为JSON文本
     */
    public static List<ChatMsg> parseChatMsgs(String json) {
        List<ChatMsg> msgs = null;
        try {
            msgs = JSONUtils.fromJson(json, new TypeToken<List<ChatMsg>>() {
            }.getType());
        } catch (Throwable e) {
            // Any parse failure is logged and leaves msgs null, so the caller gets an empty list
            // rather than an exception.
            LogUtils.e(e);
        }
        if (msgs == null) {
            return new ArrayList<ChatMsg>();
        }
        for (ChatMsg msg : msgs) {
            if (msg.user != null) {
                // The user is written out as User JSON. A message without a user keeps its user
                // text as parsed.
                msg.setUserStr(JSONUtils.toJson(msg.user, com.sollatro.im.ace.data.table.User.class));
            }
        }
        return msgs;
    }
}
