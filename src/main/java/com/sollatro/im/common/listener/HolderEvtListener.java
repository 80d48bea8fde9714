package com.sollatro.im.common.listener;

import com.sollatro.im.common.holder.BaseHolderV1;

/**
 * 描述: 列表项中子控件的点击事件
 */
public interface HolderEvtListener {

    /**
     * @param viewId   被点击控件的id
     * @param position 列表项的位置
     * @param holder   所在的holder
     */
    void onChildClick(int viewId, int position, BaseHolderV1 holder);
}
