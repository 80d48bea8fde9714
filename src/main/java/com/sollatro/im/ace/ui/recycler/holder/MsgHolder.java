/*
 * Keeps a message row's rounded avatar, message text and a plain vTemp view. The constructor binds
 * all three with ButterKnife.inject after passing the view to the base holder.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.common.holder.BaseHolderV1;

public class MsgHolder extends BaseHolderV1 {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @InjectView(R.id.tv_msg)
    public TextView tvMsg;
    @InjectView(R.id.v_temp)
    public View vTemp;

    public MsgHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
