/*
 * Table access for FanUser rows, used by UserCenter for paged fans.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.FanUser;

public class FanUserDao extends BaseDao<FanUser> {
    public FanUserDao() {
        super(FanUser.class);
    }
}
