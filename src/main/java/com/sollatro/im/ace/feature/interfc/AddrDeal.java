package com.sollatro.im.ace.feature.interfc;

import com.sollatro.im.ace.data.table.DAddress;

/**
 * 处理地址列表的点选与长按
 */
public interface AddrDeal {
    /**
     * 点击选择
     */
    void dealAddr(DAddress address);

    /**
     * 长按删除
     */
    void dealRemove(DAddress address);
}
