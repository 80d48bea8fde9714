/*
 * Holder for a row showing an avatar, a name, a sign line and a follow label. The constructor
 * calls the BaseHolderV1 constructor and then injects all four views from itemView through
 * ButterKnife.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.common.holder.BaseHolderV1;

public class AlbumCmtHolder extends BaseHolderV1 {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @InjectView(R.id.tv_name)
    public TextView tvName;
    @InjectView(R.id.tv_sign)
    public TextView tvSign;
    @InjectView(R.id.tv_follow)
    public TextView tvFollow;

    public AlbumCmtHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

}
