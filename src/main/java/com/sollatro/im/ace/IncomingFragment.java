/*
 * Builds a screen with two tabs in a FragmentTabHost, labelled 私信 and 通知, which host
 * ChatListFragment and DiscussListFragment. It reports the screen to MobclickAgent as page "msg"
 * while it is resumed.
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

public class IncomingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_incoming, container, false);
        FragmentTabHost fragmentTabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // setup must run before addTab; the child fragment manager nests the tab fragments inside
        // this fragment.
        fragmentTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        fragmentTabHost.addTab(createTabView(getActivity(), fragmentTabHost.newTabSpec("0"), "私信", R.drawable.tab_bottom),
                ChatListFragment.class, null);
        fragmentTabHost.addTab(createTabView(getActivity(), fragmentTabHost.newTabSpec("1"), "通知", R.drawable.tab_bottom),
                DiscussListFragment.class , null);
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            }
        });
        return  rootView;
    }

    /**
     * 创建Tab
     * @param context  上下文
     * @param tabSpec   Tab
     * @param tabName  名称
     * @param bottomLineId 底部线条背景
     */
    public TabHost.TabSpec createTabView(Context context, TabHost.TabSpec tabSpec, String tabName, int bottomLineId) {
        // Each tab gets its own widget_tab_item view, with its label and bottom line background
        // taken from the arguments; setIndicator returns the spec so it can go straight to addTab.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.ItemText);
        textView.setText(tabName);
        view.findViewById(R.id.item_bottom).setBackgroundResource(bottomLineId);
        return tabSpec.setIndicator(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, so the page is timed only while
        // resumed.
        MobclickAgent.onPageStart("msg");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("msg");
    }
}
