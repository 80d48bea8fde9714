/*
 * Notification list that mixes two row kinds, chosen per item by its object type. Board items use
 * the notice layout and open a detail screen with the item passed as an extra. Every other type
 * uses the summary layout, which shows a count and opens either the like list or the general list.
 * getViewType picks the type, onCreateHolder inflates the matching holder, and onBindHolder
 * dispatches on the holder class; binding errors are logged instead of thrown.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.constant.Extras;
import com.sollatro.im.ace.data.center.NtcCenter;
import com.sollatro.im.ace.data.table.NtfBase;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.actvt.NtfDetailActvt;
import com.sollatro.im.ace.ui.actvt.NtfLikeActvt;
import com.sollatro.im.ace.ui.actvt.NtfNormalActvt;
import com.sollatro.im.ace.ui.recycler.holder.NtfHeaderHolder;
import com.sollatro.im.ace.ui.recycler.holder.NtfHolder;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

/**
 * 消息列表: 赞与通知的汇总行(NtfHeaderHolder, 打开各自的列表), 留言与回复(NtfHolder, 打开详情回复)
 */
public class NtfAdapter extends RvAdapterExV1 {
    /**
     * These values only need to agree between getViewType and onCreateHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NOTICE = 1;

    public NtfAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getViewType(int position) {
        // Only OBJ_BOARD gives a notice row; any other objtype, likes included, gets a summary
        // row.
        return ((NtfBase) datas.get(position)).getObjtype() == NtcCenter.OBJ_BOARD ? TYPE_NOTICE : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new NtfHeaderHolder(RvHelper.inflate(R.layout.item_ntf_header, parent));
        }
        return new NtfHolder(RvHelper.inflate(R.layout.item_ntf, parent));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Any throwable during binding, such as a failed cast, is logged, and the row may be left
        // partly bound.
        try {
            final NtfBase ntf = (NtfBase) datas.get(position);
            if (holder instanceof NtfHeaderHolder) {
                bindHeader((NtfHeaderHolder) holder, ntf);
            } else {
                bindNotice((NtfHolder) holder, ntf);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /**
     * 汇总行: 最近一位的头像, 名称, 最近一条的内容, 条数
     */
    private void bindHeader(NtfHeaderHolder holder, final NtfBase ntf) {
        User user = ntf.getUserObj();
        // With no user object, an empty url goes to the avatar loader.
        GlideUtils.loadUrlAvatar(user == null ? "" : user.getAvatar(), holder.rivAvatar, context);
        holder.tvName.setText(ntf.getTitle());
        holder.tvSign.setText(ntf.getContent());
        // The count goes into tvTitle, e.g. a count of 3 shows "3".
        holder.tvTitle.setText(String.valueOf(ntf.getCount()));
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like summaries open the like list; every other summary opens the general list.
                context.startActivity(new Intent(context, ntf.getObjtype() == NtcCenter.OBJ_LIKE
                        ? NtfLikeActvt.class : NtfNormalActvt.class));
            }
        }, holder.rootView);
    }

    /**
     * 留言与回复: 留言者, 内容, 时间
     */
    private void bindNotice(NtfHolder holder, final NtfBase ntf) {
        User user = ntf.getUserObj();
        GlideUtils.loadUrlAvatar(user == null ? "" : user.getAvatar(), holder.rivAvatar, context);
        holder.tvName.setText(ntf.getTitle());
        holder.tvSign.setText(ntf.getContent());
        // Notice rows show the update time in the slot where summaries show the count.
        holder.tvTitle.setText(ntf.getUpdated());
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole NtfBase travels as an extra under Extras.KEY_NTFBASE.
                context.startActivity(new Intent(context, NtfDetailActvt.class).putExtra(Extras.KEY_NTFBASE, ntf));
            }
        }, holder.rootView);
    }
}
