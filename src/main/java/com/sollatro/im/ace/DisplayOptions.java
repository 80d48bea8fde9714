/*
 * Builds image-loader options that show the same drawable while loading, for an empty address and
 * when loading fails.
 */
package com.sollatro.im.ace;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 旧版页面的图片显示选项: 加载中、地址为空与失败时都显示同一张图
 */
public class DisplayOptions {

    public static DisplayImageOptions withPlaceholder(int drawable) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .build();
    }
}
