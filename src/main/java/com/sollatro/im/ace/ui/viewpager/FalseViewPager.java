/*
 * A ViewPager that neither intercepts nor consumes any touch, so swipes never turn the page and
 * pages change only through setCurrentItem.
 */
package com.sollatro.im.ace.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的ViewPager: 页面只由代码切换, 切换时不带滑动动画
 */
public class FalseViewPager extends ViewPager {
    public FalseViewPager(Context context) {
        super(context);
    }

    public FalseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The one-argument form is routed to the two-argument form with smooth scrolling off. A caller
     * that uses the two-argument form directly keeps its own flag.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
