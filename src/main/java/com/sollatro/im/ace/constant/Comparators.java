package com.sollatro.im.ace.constant;

import com.sollatro.im.ace.data.table.ChatMsg;

import java.util.Comparator;

/**
 * 列表的排序
 */
public class Comparators {
    /**
     * 聊天记录: 按发送时间先后, 同一秒内按id
     */
    public static final Comparator<ChatMsg> CHAT_MSG_COMPARATOR = new Comparator<ChatMsg>() {
        @Override
        public int compare(ChatMsg a, ChatMsg b) {
            int byTime = String.valueOf(a.getCreated()).compareTo(String.valueOf(b.getCreated()));
            if (byTime != 0) {
                return byTime;
            }
            return Long.valueOf(Math.abs(a.getId())).compareTo(Math.abs(b.getId()));
        }
    };
}
