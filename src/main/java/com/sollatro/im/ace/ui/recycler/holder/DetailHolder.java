/*
 * Exposes a detail row's type, creation and amount TextViews. The constructor binds them with
 * ButterKnife.inject right after the base holder receives the row view.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;

public class DetailHolder extends BaseHolderV1 {

    @InjectView(R.id.tv_type)
    public TextView tvType;
    @InjectView(R.id.tv_create)
    public TextView tvCreate;
    @InjectView(R.id.tv_amount)
    public TextView tvAmount;

    public DetailHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
