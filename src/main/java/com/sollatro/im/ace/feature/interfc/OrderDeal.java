/*
 * Callback through which an order list passes the tapped order back to its page.
 */
package com.sollatro.im.ace.feature.interfc;

import com.sollatro.im.ace.data.table.MyOrder;

/**
 * 处理点选的订单(订单列表页)
 */
public interface OrderDeal {
    void dealOrder(MyOrder order);
}
