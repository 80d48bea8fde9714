/*
 * Exposes an NtfHeader row's rounded avatar, name, sign, title and arrow image as public fields.
 * The constructor passes the row view to the base holder, then ButterKnife.inject finds the
 * matching injector and fills all five fields from that view.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.common.holder.BaseHolderV1;

public class NtfHeaderHolder extends BaseHolderV1 {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @InjectView(R.id.tv_name)
    public TextView tvName;
    @InjectView(R.id.tv_sign)
    public TextView tvSign;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.iv_arrow)
    public ImageView ivArrow;

    public NtfHeaderHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
