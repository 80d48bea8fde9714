package com.sollatro.im.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 描述: 可加载更多的列表, 以及加载更多的回调
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Nothing in this class calls either method. They are only a contract for whoever drives the
     * loading.
     */
    public interface MyRecyclerListener {

        /**
         * 滑到底部, 需要加载下一页
         */
        void onLoadMore();

        /**
         * 停止加载
         */
        void stopLoading();
    }
}
