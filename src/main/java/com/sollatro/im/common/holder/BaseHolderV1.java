package com.sollatro.im.common.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.listener.HolderEvtListener;

/**
 * 描述: 列表项的基础holder, 持有根视图和适配器上的子控件事件监听
 */
public class BaseHolderV1 extends RecyclerView.ViewHolder {

    /**
     * 整个列表项的根视图, 即 itemView
     */
    public View rootView;

    /**
     * 子控件点击的回调; 只有用 (View, RvAdapterExV1) 构造时才从适配器取得, 否则为 null
     */
    public HolderEvtListener listener;

    public BaseHolderV1(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public BaseHolderV1(View itemView, RvAdapterExV1 adapter) {
        this(itemView);
        if (adapter != null) {
            // The listener is copied once here. Changing adapter.listener later does not reach
            // holders that already exist.
            this.listener = adapter.listener;
        }
    }

    /**
     * The holder's position in the adapter attached to the RecyclerView, or
     * RecyclerView.NO_POSITION while it is not bound.
     */
    public int getItemPosition() {
        // This can differ from the position given to onBindViewHolder after items move. Check for
        // NO_POSITION before indexing data.
        return getAdapterPosition();
    }
}
