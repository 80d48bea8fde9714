package com.sollatro.im.common.listener;

import android.support.design.widget.TabLayout;

/**
 * 描述: TabLayout选中监听的空实现, 子类只覆写需要的回调
 */
public class SimpleTabLayoutListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
