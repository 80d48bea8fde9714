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
import com.sollatro.im.ace.ui.recycler.holder.NtcHolder;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

/**
 * 其他通知(如关注): 发起的人与内容; 点击打开他的主页
 */
public class NtfNormalAdapter extends RvAdapterExV1 {

    public NtfNormalAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NtcHolder(RvHelper.inflate(R.layout.item_ntc, parent));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder vh, int position) {
        try {
            NtcHolder holder = (NtcHolder) vh;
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
