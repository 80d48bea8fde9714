/*
 * Table access for NtfBase rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.NtfBase;

public class NtfBaseDao extends BaseDao<NtfBase> {
    public NtfBaseDao() {
        super(NtfBase.class);
    }
}
