/*
 * Order list in which each row nests its own list of ordered items. onCreateHolder gives each
 * row's inner list a vertical layout manager once. onBindHolder sets the summary text, the paid
 * state and a new inner ItemAdapter for that order. A click on the row or on its mask either
 * reports that the order is paid or hands an unpaid order to the context, if the context
 * implements OrderDeal.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.entity.OrderitemsEntity;
import com.sollatro.im.ace.data.table.MyOrder;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.feature.interfc.OrderDeal;
import com.sollatro.im.ace.ui.recycler.holder.OrderHolder;
import com.sollatro.im.ace.ui.recycler.holder.PayHolder;
import com.sollatro.im.ace.util.FUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;

import java.util.List;

/**
 * 订单列表: 每单的画材(PayHolder)、合计与状态; 点击待支付的订单交给页面(OrderDeal)去支付
 */
public class OrderAdapter extends RvAdapterExV1<OrderHolder> {

    public OrderAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public OrderHolder onCreateHolder(ViewGroup parent, int viewType) {
        OrderHolder holder = new OrderHolder(RvHelper.inflate(R.layout.item_order, parent), this);
        // Set at creation so recycled rows keep it; binding only swaps the inner adapter.
        holder.rvNeedpay.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return holder;
    }

    @Override
    public void onBindHolder(OrderHolder holder, int position) {
        final MyOrder order = (MyOrder) items.get(position);
        // Trade status 0 means unpaid; any other value is shown and handled as paid.
        final boolean unpaid = order.getTradestatus() == 0;
        // E.g. an order with 2 item kinds shows "共2种 合计￥" followed by the paysum and the delivery
        // fee in brackets, both formatted by FUtils.formatPrice.
        holder.tvTotal.setText("共" + RvHelper.getSize(order.getOrderitemsObj()) + "种 合计￥"
                + FUtils.formatPrice(order.getPaysum()) + " (含运费￥" + FUtils.formatPrice(order.getDeliveryfee()) + ")");
        holder.tvStatus.setText(unpaid ? "待支付" : "已支付");
        // A new inner adapter on each bind, because a recycled row may now show a different order.
        holder.rvNeedpay.setAdapter(new ItemAdapter(order.getOrderitemsObj(), context));
        // 遮罩盖住订单中的画材, 点击整单
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!unpaid) {
                    SMsg.show("订单已支付");
                } else if (context instanceof OrderDeal) {
                    ((OrderDeal) context).dealOrder(order);
                }
            }
        }, holder.vOrderMask, holder.itemView);
    }

    /**
     * 一单中的画材
     */
    static class ItemAdapter extends RvAdapterExV1<PayHolder> {
        ItemAdapter(List items, Context context) {
            super(items, context);
        }

        @Override
        public PayHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new PayHolder(RvHelper.inflate(R.layout.item_pay, parent));
        }

        @Override
        public void onBindHolder(PayHolder holder, int position) {
            OrderitemsEntity item = (OrderitemsEntity) items.get(position);
            GlideUtils.loadUrlThumb(item.getCover(), holder.ivCover, holder.itemView.getContext());
            holder.tvTitle.setText(item.getTitle());
            holder.tvPrice.setText("￥" + FUtils.formatPrice(item.getPrice()));
            // The quantity gets an "x" prefix, e.g. count 3 shows "x3".
            holder.tvOrderNum.setText("x" + item.getCount());
        }
    }
}
