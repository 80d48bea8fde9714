/*
 * Keeps the cover image and the title, price and order-number text views of one row. They are
 * bound once in the constructor, so binding code can set them without looking them up again.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class PayHolder extends BaseHolderV1 {

    @InjectView(R.id.iv_cover)
    public ImageView ivCover;

    @InjectView(R.id.tv_title)
    public TextView tvTitle;

    @InjectView(R.id.tv_price)
    public TextView tvPrice;

    @InjectView(R.id.tv_order_num)
    public TextView tvOrderNum;

    public PayHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
