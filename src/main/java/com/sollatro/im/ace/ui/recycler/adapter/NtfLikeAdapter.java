package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.NtfBase;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.recycler.holder.NtfLikeHolder;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

/**
 * 赞: 赞的人, "赞了你的日记", 被赞的作品; 点击打开赞的人的主页
 */
public class NtfLikeAdapter extends RvAdapterExV1 {

    public NtfLikeAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NtfLikeHolder(RvHelper.inflate(R.layout.item_ntf_like, parent));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder vh, int position) {
        try {
            NtfLikeHolder holder = (NtfLikeHolder) vh;
            NtfBase ntf = (NtfBase) datas.get(position);
            final User user = ntf.getUserObj();
            GlideUtils.loadUrlAvatar(user == null ? "" : user.getAvatar(), holder.rivAvatar, context);
            holder.tvName.setText(ntf.getTitle());
            holder.tvSign.setText(ntf.getContent());
            if (TextUtils.isEmpty(ntf.getCover())) {
                holder.ivRefer.setVisibility(View.GONE);
            } else {
                holder.ivRefer.setVisibility(View.VISIBLE);
                GlideUtils.loadUrlThumb(ntf.getCover(), holder.ivRefer, context);
            }
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageUtils.startHome(user, context);
                }
            }, holder.rootView);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }
}
