/*
 * Shows an album's comments. Each row has the commenter's avatar and nickname, the comment text,
 * and a tap that opens the commenter's home page through PageUtils. bindComment catches and logs
 * any error, so a bad item leaves the row as it was. The follow button that AlbumCmtHolder carries
 * is hidden in every row.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.AlbumComment;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.recycler.holder.AlbumCmtHolder;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class AlbumCmtAdapter extends RvAdapterExV1 {

    public AlbumCmtAdapter(List items, Context context) {
        super(items, context);
    }

    public AlbumCmtHolder createHolder(ViewGroup parent, int viewType) {
        return new AlbumCmtHolder(RvHelper.inflate(R.layout.item_album_cmt, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindComment((AlbumCmtHolder) holder, position);
    }

    public void bindComment(final AlbumCmtHolder holder, final int position) {
        try {
            // Items must be AlbumComment objects; a failed cast or an out-of-range position lands
            // in the catch at the end and is only logged.
            final AlbumComment comment = (AlbumComment) items.get(position);
            final User user = comment.getUserObj();
            // With no user, the name, avatar and click listener are reset, so a recycled row does
            // not show the previous commenter.
            if (user != null) {
                GlideUtils.loadUrlAvatar(user.getAvatar(), holder.rivAvatar, context);
                holder.tvName.setText(user.getNickname());

                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageUtils.startHome(user, context);
                    }
                }, holder.itemView);
            } else {
                GlideUtils.loadUrlAvatar(null, holder.rivAvatar, context);
                holder.tvName.setText("");
                BindHelper.bindClick(null, holder.itemView);
            }

            // The comment text is set whether or not a user is attached.
            holder.tvSign.setText(comment.getDescription());
            // Set to GONE on every bind, so a recycled holder never shows it either.
            holder.tvFollow.setVisibility(View.GONE);
        } catch (Throwable throwable) {
            LogUtils.e(throwable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
