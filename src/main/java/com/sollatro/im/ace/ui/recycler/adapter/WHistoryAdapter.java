/*
 * Shows a list of WHistory records, one DetailHolder per element of datas, inflated from
 * item_detail. onCreateViewHolder ignores viewType, so every row has the same layout, and
 * onBindViewHolder hands each row to bindDetail, which casts the element and writes three display
 * strings into the holder's text views.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.table.WHistory;
import com.sollatro.im.ace.ui.recycler.holder.DetailHolder;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

/**
 * 描述: 交易记录
 */
public class WHistoryAdapter extends RvAdapterExV1 {

    /**
     * The base class keeps datas, and bindDetail reads it by position; each element must be a
     * WHistory.
     */
    public WHistoryAdapter(List datas, Context context) {
        super(datas, context);
    }

//----------------------------------------------------------------------------------------------------
//  @Override
//----------------------------------------------------------------------------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast sits outside bindDetail's try, and it holds because onCreateViewHolder here
        // only ever returns a DetailHolder.
        bindDetail((DetailHolder) holder, position);
    }

//----------------------------------------------------------------------------------------------------
//  create
//----------------------------------------------------------------------------------------------------

    public DetailHolder createDetailHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(RvHelper.inflate(R.layout.item_detail, parent));
    }

//----------------------------------------------------------------------------------------------------
//  bind
//----------------------------------------------------------------------------------------------------

    public void bindDetail(DetailHolder holder, int position) {
        try {
            WHistory item = (WHistory) datas.get(position);
            // The type label and the status string are joined with no separator, so the status
            // appears directly after the type text.
            holder.tvType.setText(item.getTypeCh() + item.getStatusString());
            holder.tvCreate.setText(item.getCreatedDisplay());
            holder.tvAmount.setText(item.getAmountDisplay());
        } catch (Throwable e) {
            // A failed cast, index or getter is only logged, and any text view not yet set keeps
            // what a recycled holder showed before.
            LogUtils.e(e);
        }
    }
}
