/*
 * Single-layout list of like notifications. Each row is filled by the static bindNtf, which
 * NtfNormalAdapter reuses with its own holder, so both lists share one binding rule. bindNtf sets
 * avatar, title and content, shows a cover thumbnail only when a cover url exists, and makes the
 * row open the sender's home page. Binding failures are logged, not thrown.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
            // The holder's views are passed one by one so bindNtf does not depend on a single
            // holder class.
            bindNtf((NtfBase) datas.get(position), holder.rivAvatar, holder.tvName, holder.tvSign,
                    holder.ivRefer, holder.rootView, context);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /**
     * 一条通知: 发起人的头像, 标题与内容, 有图时显示图; 点击打开发起人的主页
     */
    static void bindNtf(NtfBase ntf, ImageView avatar, TextView name, TextView sign, ImageView refer,
                        View row, final Context context) {
        final User user = ntf.getUserObj();
        // With no user object, an empty url goes to the avatar loader.
        GlideUtils.loadUrlAvatar(user == null ? "" : user.getAvatar(), avatar, context);
        name.setText(ntf.getTitle());
        sign.setText(ntf.getContent());
        // An empty or null cover hides the image; visibility is set in both branches because a
        // recycled row may still carry the previous row's state.
        if (TextUtils.isEmpty(ntf.getCover())) {
            refer.setVisibility(View.GONE);
        } else {
            refer.setVisibility(View.VISIBLE);
            GlideUtils.loadUrlThumb(ntf.getCover(), refer, context);
        }
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageUtils.startHome(user, context);
            }
        }, row);
    }
}
