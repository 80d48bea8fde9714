package com.sollatro.im.ace.feature.interfc;

/**
 * 有空状态的列表页
 */
public interface EmptyDeal {
    /**
     * 绑定空状态视图
     */
    void bindEv();

    /**
     * 按数据刷新空状态
     */
    void updateEv();
}
