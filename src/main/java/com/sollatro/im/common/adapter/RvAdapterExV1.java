package com.sollatro.im.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sollatro.im.common.listener.HolderEvtListener;
import com.sollatro.im.common.utils.RvHelper;

import java.util.List;

/**
 * 描述: 基于List的RecyclerView适配器基类
 * <p>
 * A subclass either overrides onCreateViewHolder / onBindViewHolder itself, or the hooks
 * onCreateHolder / onBindHolder / getViewType that the defaults below delegate to.
 * items and datas are two names for the same list.
 */
public abstract class RvAdapterExV1<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List items;
    protected List datas;
    protected Context context;

    /**
     * 子控件事件, holder通过 BaseHolderV1(View, RvAdapterExV1) 取得
     */
    public HolderEvtListener listener;

    public RvAdapterExV1(List datas, Context context) {
        this(datas, context, null);
    }

    public RvAdapterExV1(List datas, Context context, HolderEvtListener listener) {
        // Both fields hold the same list, so a change made through either field shows through the
        // other.
        this.items = datas;
        this.datas = datas;
        this.context = context;
        this.listener = listener;
    }

//----------------------------------------------------------------------------------------------------
//  @Override
//----------------------------------------------------------------------------------------------------

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default routes to the hook. A subclass that overrides neither this nor
        // onCreateHolder gets an UnsupportedOperationException on the first layout.
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Same rule as above: override either this or onBindHolder.
        onBindHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        // The count is read from datas only. Reassigning items alone does not change it, so use
        // setDatas.
        return RvHelper.getSize(datas);
    }

//----------------------------------------------------------------------------------------------------
//  hooks
//----------------------------------------------------------------------------------------------------

    public VH onCreateHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException(getClass().getName()
                + " overrides neither onCreateHolder nor onCreateViewHolder");
    }

    public void onBindHolder(VH holder, int position) {
        throw new UnsupportedOperationException(getClass().getName()
                + " overrides neither onBindHolder nor onBindViewHolder");
    }

    /**
     * 默认只有一种类型
     */
    public int getViewType(int position) {
        // Subclasses with several row types override this. The value returned reaches
        // onCreateHolder as viewType.
        return 0;
    }

//----------------------------------------------------------------------------------------------------
//  data
//----------------------------------------------------------------------------------------------------

    /**
     * Replaces the list behind both items and datas; the caller notifies afterwards.
     */
    public void setDatas(List datas) {
        // Both fields are reassigned together so they stay the same list. Nothing is notified
        // here, so call refresh() or a notify method next.
        this.items = datas;
        this.datas = datas;
    }

    /**
     * 刷新全部
     */
    public void refresh() {
        // Every visible row is rebound, whatever changed.
        notifyDataSetChanged();
    }
}
