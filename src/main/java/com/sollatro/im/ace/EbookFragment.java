/*
 * Hosts a three-tab page on a FragmentTabHost: TutorialFragment, GoalListFragment and
 * TaskListFragment each get a tab whose indicator is a custom view holding a Chinese label. The
 * host is set up with the child fragment manager, so the tab fragments are nested in this fragment
 * and follow its lifecycle. Umeng page events mark the page as shown in onResume and hidden in
 * onPause.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class EbookFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_ebook, container, false);

        FragmentTabHost mTabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; tab content goes into the standard android
        // tabcontent frame inside the inflated layout.
        mTabHost.setup(this.getActivity(), this.getChildFragmentManager(), android.R.id.tabcontent);

        // Tags "0" to "2" identify the tabs, and the null argument means each tab fragment is
        // created without arguments.
        mTabHost.addTab(
                this.createTabIndicator(this.getActivity(), mTabHost.newTabSpec("0"), "电子教程"),
                TutorialFragment.class, null);
        mTabHost.addTab(
                this.createTabIndicator(this.getActivity(), mTabHost.newTabSpec("1"), "练习小组"),
                GoalListFragment.class, null);
        mTabHost.addTab(
                this.createTabIndicator(this.getActivity(), mTabHost.newTabSpec("2"), "小组任务"),
                TaskListFragment.class, null);

        return rootView;
    }

    /**
     * Inflates widget_tab_item with no parent view, puts the label into its ItemText view and sets
     * that view as the indicator. It returns the same spec it was given so the call can be passed
     * straight to addTab.
     */
    public TabHost.TabSpec createTabIndicator(Context context, TabHost.TabSpec tabSpec, String tabString) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // 给Tab按钮设置文字
        View tabIndicator = mInflater.inflate(R.layout.widget_tab_item, null);
        TextView title = (TextView) tabIndicator.findViewById(R.id.ItemText);
        title.setText(tabString);
        tabSpec.setIndicator(tabIndicator);

        return tabSpec;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ebook");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ebook");
    }
}
