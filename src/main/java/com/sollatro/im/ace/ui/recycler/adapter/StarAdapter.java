/*
 * List of followed users with two layouts: relation 1 selects the mutual layout and any other
 * value the plain one. Both holders get the same avatar, nickname and intro, and every row opens
 * that user's home page. Binding errors are logged rather than thrown.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.recycler.holder.StarHolder;
import com.sollatro.im.ace.ui.recycler.holder.UpHolder;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

/**
 * 关注的人: 也关注了自己的(relation 为1)带"互相关注"标签(UpHolder), 其余为 StarHolder; 点击打开主页
 */
public class StarAdapter extends RvAdapterExV1 {
    private static final int TYPE_STAR = 0;
    private static final int TYPE_MUTUAL = 1;

    public StarAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getViewType(int position) {
        // E.g. relation 1 gives TYPE_MUTUAL and an UpHolder; relation 0 or 2 gives TYPE_STAR and a
        // StarHolder.
        return ((UserBase) datas.get(position)).getRelation() == 1 ? TYPE_MUTUAL : TYPE_STAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MUTUAL) {
            return new UpHolder(RvHelper.inflate(R.layout.item_up, parent));
        }
        return new StarHolder(RvHelper.inflate(R.layout.item_star, parent));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final UserBase user = (UserBase) datas.get(position);
            // Dispatches on the holder class rather than on the view type; the two agree because
            // onCreateHolder builds an UpHolder only for TYPE_MUTUAL.
            if (holder instanceof UpHolder) {
                UpHolder up = (UpHolder) holder;
                GlideUtils.loadUrlAvatar(user.getAvatar(), up.rivAvatar, context);
                up.tvName.setText(user.getNickname());
                up.tvSign.setText(user.getIntro());
            } else {
                StarHolder star = (StarHolder) holder;
                GlideUtils.loadUrlAvatar(user.getAvatar(), star.rivAvatar, context);
                star.tvName.setText(user.getNickname());
                star.tvSign.setText(user.getIntro());
            }
            // Bound again on every bind, so a recycled row opens the user now at this position.
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageUtils.startHome(user, context);
                }
            }, holder.itemView);
        } catch (Throwable e) {
            // A failure is logged, and the row may be left partly bound.
            LogUtils.e(e);
        }
    }
}
