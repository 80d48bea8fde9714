/*
 * View holder for an activity row, holding the avatar image and the action text view. The
 * constructor injects both fields from itemView, so they can be used as soon as construction
 * returns.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;

public class ActvtHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @InjectView(R.id.tv_dowhat)
    public TextView tvDowhat;

    public ActvtHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
