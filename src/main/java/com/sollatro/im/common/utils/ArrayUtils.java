package com.sollatro.im.common.utils;

/**
 * 描述: 数组工具
 */
public class ArrayUtils {

    /**
     * The element at index, or null when the array is null or the index is out of range.
     */
    public static <T> T getItem(T[] array, int index) {
        // A null element and an out-of-range index both return null, so callers cannot tell them
        // apart.
        if (array == null || index < 0 || index >= array.length) return null;
        return array[index];
    }
}
