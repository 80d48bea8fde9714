/*
 * Table access for ShopItem rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.ShopItem;

public class ShopItemDao extends BaseDao<ShopItem> {
    public ShopItemDao() {
        super(ShopItem.class);
    }
}
