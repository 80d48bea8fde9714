/*
 * Table access for MyOrder rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.MyOrder;

public class MyOrderDao extends BaseDao<MyOrder> {
    public MyOrderDao() {
        super(MyOrder.class);
    }
}
