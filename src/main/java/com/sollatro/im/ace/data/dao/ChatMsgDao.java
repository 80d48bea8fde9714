/*
 * Table access for ChatMsg rows, adding a lookup of the row with the smallest id.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.ChatMsg;
import com.apkfuns.logutils.LogUtils;

import java.sql.SQLException;

public class ChatMsgDao extends BaseDao<ChatMsg> {
    public ChatMsgDao() {
        super(ChatMsg.class);
    }

    /**
     * id最小的一条(本地生成的消息id依次减小)
     */
    public ChatMsg queryOneOrderId() {
        try {
            // Ascending id, then the first row. It returns null for an empty table, and also on an
            // SQL error after logging it.
            return getDao().queryBuilder().orderBy("id", true).queryForFirst();
        } catch (SQLException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
