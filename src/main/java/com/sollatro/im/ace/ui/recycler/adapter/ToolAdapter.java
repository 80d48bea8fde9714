/*
 * List of shop items. Each row shows cover, title, current price and category, and shows the old
 * price struck through only when the item has one. A click opens ToolDetailActvt with the item as
 * the extra "tool". The adapter is built without a context and takes one from each row's view when
 * binding.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.ShopItem;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.actvt.ToolDetailActvt;
import com.sollatro.im.ace.ui.recycler.holder.ToolHolder;
import com.sollatro.im.ace.util.FUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;

import java.util.List;

/**
 * 画材列表: 封面、名称、价格(有促销时划去原价); 点击打开详情
 */
public class ToolAdapter extends RvAdapterExV1<ToolHolder> {

    public ToolAdapter(List items) {
        // No context is passed; every Context used below comes from holder.itemView.
        super(items, null);
    }

    @Override
    public ToolHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ToolHolder(RvHelper.inflate(R.layout.item_tool, parent));
    }

    @Override
    public void onBindHolder(ToolHolder holder, int position) {
        final ShopItem tool = (ShopItem) items.get(position);
        final Context context = holder.itemView.getContext();
        GlideUtils.loadUrlCover(tool.getCover(), holder.ivCover, context);
        holder.tvTitle.setText(tool.getTitle());
        holder.tvPrice.setText("￥" + FUtils.formatPrice(tool.getPrice()));
        String old = tool.getPriceOldStr();
        // An empty or null old-price string hides the struck price.
        holder.tvPricePre.setVisibility(TextUtils.isEmpty(old) ? View.GONE : View.VISIBLE);
        holder.tvPricePre.setText("￥" + old);
        // The strike flag is OR-ed into the existing flags, so other paint flags stay, and setting
        // it again on rebinding changes nothing.
        holder.tvPricePre.setPaintFlags(holder.tvPricePre.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvLink.setText(tool.getCataprimary());
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ToolDetailActvt.class);
                // The whole ShopItem is stored under "tool"; the receiving screen has to read that
                // same key.
                intent.putExtra("tool", tool);
                context.startActivity(intent);
            }
        }, holder.itemView);
    }
}
