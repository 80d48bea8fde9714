/*
 * Holder for one album entry: the avatar, name and follow label, the photo, the like, comment,
 * share and more buttons, the like and comment counts, and a memo. Both constructors call the
 * BaseHolderV1 constructor and then inject the views. The two-argument form also forwards taps on
 * the like button to the listener inherited from BaseHolderV1.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.holder.BaseHolderV1;
import com.like.LikeButton;

/**
 * 描述: 产品册
 */
public class AlbumHolder extends BaseHolderV1 {

    @InjectView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @InjectView(R.id.tv_name)
    public TextView tvName;
    @InjectView(R.id.tv_follow)
    public TextView tvFollow;
    @InjectView(R.id.rl_basic)
    public RelativeLayout rlBasic;
    @InjectView(R.id.iv_photo)
    public ImageView ivPhoto;
    @InjectView(R.id.iv_up)
    public LikeButton ivUp;
    @InjectView(R.id.iv_comment)
    public ImageView ivComment;
    @InjectView(R.id.iv_share)
    public ImageView ivShare;
    @InjectView(R.id.iv_more)
    public ImageView ivMore;
    @InjectView(R.id.rl_action)
    public RelativeLayout rlAction;
    @InjectView(R.id.tv_up_num)
    public TextView tvUpNum;
    @InjectView(R.id.tv_commnet_num)
    public TextView tvCommnetNum;
    @InjectView(R.id.tv_memo)
    public TextView tvMemo;

    /**
     * This form sets no click listener on ivUp.
     */
    public AlbumHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    /**
     * The adapter is passed to the base constructor. The listener field is read on each tap, so it
     * can be assigned after construction.
     */
    public AlbumHolder(View itemView, final RvAdapterExV1 adapter) {
        super(itemView, adapter);
        ButterKnife.inject(this, itemView);
        //赞
        this.ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when no listener is set. Otherwise it is forwarded with the
                // view id, the value from getItemPosition() and this holder.
                if (listener != null) {
                    listener.onChildClick(v.getId(), getItemPosition(), AlbumHolder.this);
                }
            }
        });
    }
}
