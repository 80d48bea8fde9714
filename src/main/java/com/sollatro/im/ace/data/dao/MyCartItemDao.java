/*
 * Table access for MyCartItem rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.MyCartItem;

public class MyCartItemDao extends BaseDao<MyCartItem> {
    public MyCartItemDao() {
        super(MyCartItem.class);
    }
}
