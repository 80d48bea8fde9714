/*
 * Lists fan users with an avatar, a nickname, an intro and a follow button. The button is visible
 * only while RelationUtils reports the user as not followed. Pressing it disables the button,
 * marks the user followed locally, refreshes the list and then calls UserCenter.follow with the
 * user id and code 6016. A tap on the row opens HomeActvt with the user's id, nickname and the
 * FanUser itself as extras.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.table.FanUser;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.RelationUtils;
import com.sollatro.im.ace.ui.actvt.HomeActvt;
import com.sollatro.im.ace.ui.recycler.holder.FanHolder;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;

import java.util.List;

public class FanAdapter extends RvAdapterExV1 {

    public FanAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        bindFanHolder((FanHolder) holder, position);
    }


    public void bindFanHolder(FanHolder holder, final int position) {
        try {
            final FanUser fanUser = (FanUser) datas.get(position);
            GlideUtils.loadUrlAvatar(fanUser.getAvatar(), holder.rivAvatar, context);
            holder.tvName.setText(fanUser.getNickname());
            holder.tvSign.setText(fanUser.getIntro());
            // Decided fresh on every bind from the FanUser's relation state, not kept in the
            // holder.
            boolean followed = RelationUtils.isFollowed(fanUser);
            // Visibility is set in both directions because a reused holder may carry the state of
            // another fan.
            holder.tvFollow.setVisibility(followed ? View.GONE : View.VISIBLE);
            // Re-enables the button, because an earlier press disabled it and a reused holder
            // would otherwise keep it disabled for a different user.
            holder.tvFollow.setEnabled(true);
            holder.tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once, so repeated taps on the same button do nothing before the
                    // list is refreshed.
                    v.setEnabled(false);
                    // The local mark comes before the refresh, so on rebind isFollowed returns
                    // true and the button is hidden.
                    RelationUtils.setFollowed(fanUser);
                    refresh();
                    // The server call is made last, after the screen already shows the user as
                    // followed.
                    UserCenter.follow(fanUser.getId(), 6016);
                }
            });
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeActvt.class).putExtra("uid", fanUser.getId())
                    .putExtra("nickname", fanUser.getNickname()).putExtra("user", fanUser));
                }
            }, holder.rootView);

        } catch (Throwable e) {
        }
    }

    public FanHolder createFanHolder(ViewGroup parent, int viewType) {
        return new FanHolder(RvHelper.inflate(R.layout.item_fan, parent));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createFanHolder(parent, viewType);
    }
}
