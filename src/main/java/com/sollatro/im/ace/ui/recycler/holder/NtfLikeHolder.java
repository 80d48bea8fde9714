/*
 * Gives adapter code access to an NtfLike row's avatar, name, sign and referenced image. The
 * constructor passes the row view to the base holder, then ButterKnife.inject fills the four
 * annotated fields from that view.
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

public class NtfLikeHolder extends BaseHolderV1 {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @InjectView(R.id.tv_name)
    public TextView tvName;
    @InjectView(R.id.tv_sign)
    public TextView tvSign;
    @InjectView(R.id.iv_refer)
    public ImageView ivRefer;

    public NtfLikeHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
