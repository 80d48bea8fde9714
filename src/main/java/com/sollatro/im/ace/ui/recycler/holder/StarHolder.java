/*
 * Holds the rounded avatar, name and sign views of a row. The fields stay null until
 * ButterKnife.inject runs in the constructor, so the base constructor cannot use them.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.common.holder.BaseHolderV1;

public class StarHolder extends BaseHolderV1{

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;

    @InjectView(R.id.tv_name)
    public TextView tvName;

    @InjectView(R.id.tv_sign)
    public TextView tvSign;

    public StarHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
