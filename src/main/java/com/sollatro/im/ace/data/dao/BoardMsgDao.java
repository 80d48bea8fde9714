/*
 * Table access for BoardMsg rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.BoardMsg;

public class BoardMsgDao extends BaseDao<BoardMsg> {
    public BoardMsgDao() {
        super(BoardMsg.class);
    }
}
