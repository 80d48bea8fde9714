/*
 * Holds a single photo ImageView for a row, injected from itemView right after the base
 * constructor returns.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class ShopItemDesHolder extends BaseHolderV1 {

    @InjectView(R.id.iv_photo)
    public ImageView ivPhoto;

    public ShopItemDesHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this,itemView);
    }
}
