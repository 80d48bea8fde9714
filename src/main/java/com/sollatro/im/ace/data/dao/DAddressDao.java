/*
 * Table access for DAddress rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.DAddress;

public class DAddressDao extends BaseDao<DAddress> {
    public DAddressDao() {
        super(DAddress.class);
    }
}
