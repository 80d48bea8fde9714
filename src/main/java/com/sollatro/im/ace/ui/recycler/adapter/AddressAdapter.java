/*
 * Lists DAddress entries and hands the user's choices back to the hosting screen. A tap passes the
 * address to AddrDeal.dealAddr and a long press passes it to AddrDeal.dealRemove. Both work only
 * when the adapter's context implements AddrDeal; otherwise the gestures do nothing. The adapter
 * itself never removes or reorders items.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.feature.interfc.AddrDeal;
import com.sollatro.im.ace.ui.recycler.holder.AddressHolder;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class AddressAdapter extends RvAdapterExV1 {

    public AddressAdapter(List items, Context context) {
        super(items, context);
    }

    public AddressHolder createHolder(ViewGroup parent, int viewType) {
        return new AddressHolder(RvHelper.inflate(R.layout.item_address, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindAddress((AddressHolder) holder, position);
    }

    public void bindAddress(final AddressHolder holder, final int position) {
        try {
            // A failed cast or an out-of-range position is caught below and only logged, so the
            // row keeps its earlier content.
            final DAddress address = (DAddress) items.get(position);
            holder.tvName.setText(address.getName());
            holder.tvMobile.setText(address.getContact());
            holder.tvAddress.setText(address.getCompleteAddress());

            // 点击选择
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof AddrDeal) {
                        ((AddrDeal) context).dealAddr(address);
                    }
                }
            }, holder.itemView);

            // 长按删除
            BindHelper.bindLongClick(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (context instanceof AddrDeal) {
                        ((AddrDeal) context).dealRemove(address);
                    }
                    // Returning true marks the long press as consumed, so the same gesture does
                    // not also fire the tap. This holds even when context is not an AddrDeal.
                    return true;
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
