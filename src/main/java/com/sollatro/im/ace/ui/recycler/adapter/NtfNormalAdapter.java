/*
 * List of general notifications that inflates its own row layout but binds through
 * NtfLikeAdapter.bindNtf. Its rows therefore show avatar, title, content and an optional cover,
 * and a click opens the sender's home page, just as in the like list. Binding errors are logged.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.table.NtfBase;
import com.sollatro.im.ace.ui.recycler.holder.NtcHolder;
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
            // Works only while NtcHolder exposes the five views that bindNtf needs.
            NtfLikeAdapter.bindNtf((NtfBase) datas.get(position), holder.rivAvatar, holder.tvName, holder.tvSign,
                    holder.ivRefer, holder.rootView, context);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }
}
