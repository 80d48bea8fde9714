/*
 * Implements every page-change callback as a no-op, so a subclass overrides only the callbacks it
 * needs rather than all three.
 */
package com.sollatro.im.ace.ui.viewpager;

import android.support.v4.view.ViewPager;

/**
 * 页面切换的侦听, 需要的方法由子类覆盖
 */
public class VpChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
