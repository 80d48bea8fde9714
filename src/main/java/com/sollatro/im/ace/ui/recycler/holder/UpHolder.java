/*
 * Holds a rounded avatar and the name, sign and follow text views of a row. ButterKnife fills them
 * from itemView once the base constructor has returned.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.common.holder.BaseHolderV1;

public class UpHolder extends BaseHolderV1 {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;

    @InjectView(R.id.tv_name)
    public TextView tvName;

    @InjectView(R.id.tv_sign)
    public TextView tvSign;

    @InjectView(R.id.tv_follow)
    public TextView tvFollow;


    public UpHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
