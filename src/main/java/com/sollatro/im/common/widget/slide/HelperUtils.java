package com.sollatro.im.common.widget.slide;

/**
 * 描述: 侧滑列表的辅助类型
 */
public class HelperUtils {

    /**
     * 侧滑列表中一行的数据类型, holder 的 bind 以它为参数
     */
    public static class Item {
    }
}
