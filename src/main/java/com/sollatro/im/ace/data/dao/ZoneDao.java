/*
 * Table access for Zone rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.Zone;

public class ZoneDao extends BaseDao<Zone> {
    public ZoneDao() {
        super(Zone.class);
    }
}
