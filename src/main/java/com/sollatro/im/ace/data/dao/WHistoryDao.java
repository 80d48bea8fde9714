/*
 * Table access for WHistory rows, filled by WalletCenter.requestHistory.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.WHistory;

public class WHistoryDao extends BaseDao<WHistory> {
    public WHistoryDao() {
        super(WHistory.class);
    }
}
