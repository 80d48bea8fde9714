/*
 * Table access for Actvt rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.Actvt;

public class ActvtDao extends BaseDao<Actvt> {
    public ActvtDao() {
        super(Actvt.class);
    }
}
