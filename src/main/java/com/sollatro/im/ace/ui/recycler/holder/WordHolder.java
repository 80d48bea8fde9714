/*
 * Holds the avatar, name, sign, tv_orginal and iv_refer views of a row. The constructor calls the
 * base class and then lets ButterKnife look up all five by id in itemView.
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

public class WordHolder extends BaseHolderV1 {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;

    @InjectView(R.id.tv_name)
    public TextView tvName;

    @InjectView(R.id.tv_sign)
    public TextView tvSign;

    @InjectView(R.id.iv_refer)
    public ImageView ivRefer;

    @InjectView(R.id.tv_orginal)
    public TextView tvOrginal;

    public WordHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
