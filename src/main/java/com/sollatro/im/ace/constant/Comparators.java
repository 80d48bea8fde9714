/*
 * Holds shared list comparators. The one defined orders chat messages by creation time, then
 * server rows before local ones, then by absolute id.
 */
package com.sollatro.im.ace.constant;

import com.sollatro.im.ace.data.table.ChatMsg;

import java.util.Comparator;

/**
 * 列表的排序
 */
public class Comparators {
    /**
     * 聊天记录: 按发送时间先后; 同一秒内服务器的消息(id为正, 按id)在前,
     * 本地新收发的消息(id从-1依次减小)在后
     */
    public static final Comparator<ChatMsg> CHAT_MSG_COMPARATOR = new Comparator<ChatMsg>() {
        @Override
        public int compare(ChatMsg a, ChatMsg b) {
            // Creation values are compared by their text form.
            int byTime = String.valueOf(a.getCreated()).compareTo(String.valueOf(b.getCreated()));
            if (byTime != 0) {
                return byTime;
            }
            // Boolean false sorts before true, so a positive id (false) comes first. For example,
            // ids 7 and -1 in the same second give 7, then -1.
            int byOrigin = Boolean.valueOf(a.getId() <= 0).compareTo(b.getId() <= 0);
            if (byOrigin != 0) {
                return byOrigin;
            }
            // Absolute values put -1 before -2 and 3 before 5.
            return Long.valueOf(Math.abs(a.getId())).compareTo(Math.abs(b.getId()));
        }
    };
}
