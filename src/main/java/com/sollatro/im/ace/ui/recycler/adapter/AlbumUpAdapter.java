/*
 * Lists the users who liked an album, each with an avatar, nickname, intro and a follow button
 * whose visibility RelationUtils decides from the liker. Tapping follow hides the button and calls
 * UserCenter.follow with the liker's id. Tapping elsewhere on the row opens that user's home page
 * through PageUtils. Any error while binding is only logged.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.table.AlbumLiker;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.RelationUtils;
import com.sollatro.im.ace.ui.recycler.holder.AlbumUpHolder;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class AlbumUpAdapter extends RvAdapterExV1 {

    public AlbumUpAdapter(List items, Context context) {
        super(items, context);
    }

    public AlbumUpHolder createHolder(ViewGroup parent, int viewType) {
        return new AlbumUpHolder(RvHelper.inflate(R.layout.item_album_up, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindLiker((AlbumUpHolder) holder, position);
    }

    public void bindLiker(final AlbumUpHolder holder, final int position) {
        try {
            final AlbumLiker liker = (AlbumLiker) items.get(position);
            GlideUtils.loadUrlAvatar(liker.getAvatar(), holder.rivAvatar, context);
            holder.tvName.setText(liker.getNickname());
            holder.tvSign.setText(liker.getIntro());
            // Worked out again on each bind from the liker. The follow tap does not change the
            // liker, so after a rebind the visibility depends on RelationUtils alone.
            holder.tvFollow.setVisibility(RelationUtils.getFollowVisibility(liker));

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button hides before the request is made, so while it stays hidden the
                    // same row cannot send a second follow; 6017 is passed to UserCenter
                    // unchanged.
                    view.setVisibility(View.GONE);
                    UserCenter.follow(liker.getId(), 6017);
                }
            }, holder.tvFollow);

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageUtils.startHome(liker, context);
                }
            }, holder.itemView);
        } catch (Throwable throwable) {
            LogUtils.e(throwable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
