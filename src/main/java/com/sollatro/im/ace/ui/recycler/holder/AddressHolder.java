/*
 * Holder for an address row that exposes name, mobile and address text views. Its constructor runs
 * the BaseHolderV1 constructor first and then has ButterKnife fill the three fields from itemView.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.holder.BaseHolderV1;
import com.sollatro.im.common.widget.slide.HelperUtils;

public class AddressHolder extends BaseHolderV1 {

    @InjectView(R.id.tv_name)
    public TextView tvName;
    @InjectView(R.id.tv_mobile)
    public TextView tvMobile;
    @InjectView(R.id.tv_address)
    public TextView tvAddress;

    public AddressHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void bind(HelperUtils.Item data) {
    }
}
