package com.sollatro.im.ace.ui.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 列表数据变化的侦听, 需要的方法由子类覆盖
 */
public class SimpleDataObserver extends RecyclerView.AdapterDataObserver {
}
