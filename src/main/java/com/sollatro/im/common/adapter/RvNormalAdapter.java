package com.sollatro.im.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.common.utils.RvHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 只持有数据列表的简单适配器基类, 创建和绑定由子类完成
 */
public abstract class RvNormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List dataList;

    public RvNormalAdapter() {
        // The default constructor starts with an empty mutable list. The other constructor keeps
        // the list it is given, even null.
        this(new ArrayList());
    }

    public RvNormalAdapter(List dataList) {
        this.dataList = dataList;
    }

    /**
     * Inflates an item layout with the parent's layout params, without attaching it.
     */
    protected View inflate(int layoutId, ViewGroup parent) {
        return RvHelper.inflate(layoutId, parent);
    }
}
