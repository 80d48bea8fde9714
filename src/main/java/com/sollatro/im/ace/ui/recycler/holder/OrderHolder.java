/*
 * Holds the total, status, nested list and mask views of an order row. Each constructor passes the
 * row view to its base class and then lets ButterKnife fill the annotated fields through
 * OrderHolder$$ViewInjector.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.holder.BaseHolderV1;

public class OrderHolder extends BaseHolderV1 {

    @InjectView(R.id.tv_total)
    public TextView tvTotal;
    @InjectView(R.id.tv_status)
    public TextView tvStatus;

    @InjectView(R.id.rv_needpay)
    public RecyclerView rvNeedpay;

    @InjectView(R.id.v_order_mask)
    public View vOrderMask;

    public OrderHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    /**
     * Same as the one-argument form, but it also hands the adapter to the base class.
     */
    public OrderHolder(View itemView, RvAdapterExV1 adapter) {
        super(itemView, adapter);
        ButterKnife.inject(this, itemView);
    }
}
