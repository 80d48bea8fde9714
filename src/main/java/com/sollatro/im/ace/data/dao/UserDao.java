/*
 * Table access for User rows, written by UserCenter after profile fetches.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.User;

public class UserDao extends BaseDao<User> {
    public UserDao() {
        super(User.class);
    }
}
