/*
 * Holds the cover image and the title, price, tv_price_pre and link text views of a row. All five
 * are found once, through ButterKnife in the constructor, after the base constructor runs.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class ToolHolder extends BaseHolderV1 {

    @InjectView(R.id.iv_cover)
    public ImageView ivCover;

    @InjectView(R.id.tv_title)
    public TextView tvTitle;

    @InjectView(R.id.tv_price)
    public TextView tvPrice;

    @InjectView(R.id.tv_price_pre)
    public TextView tvPricePre;

    @InjectView(R.id.tv_link)
    public TextView tvLink;

    public ToolHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
