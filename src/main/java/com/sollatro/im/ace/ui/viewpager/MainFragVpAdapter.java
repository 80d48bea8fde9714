/*
 * Serves a fixed list of fragments to a ViewPager by position. The page count equals the list
 * size, and titles are looked up by position in a separate array.
 */
package com.sollatro.im.ace.ui.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页的页面: 每页一个Frag; 标题按底栏的入口给出(图标由底栏自己显示)
 */
public class MainFragVpAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public MainFragVpAdapter(FragmentManager fm, List<Fragment> fragments, Integer[] icons, String[] titles) {
        super(fm);
        // The list and the array are stored as given, not copied.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 没有对应入口的页面没有标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array may be shorter than the fragment list. With 3 titles and 4 fragments,
        // position 3 returns an empty string instead of reading past the array.
        return position < titles.length ? titles[position] : "";
    }
}
