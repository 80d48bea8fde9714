/*
 * Three-tab feed page on a FragmentTabHost nested through the child fragment manager. All three
 * tabs (更新, 素描画, 彩铅画) open LobbyFragment with null arguments, so they differ only in their label
 * and tag. createTabIndicator inflates widget_tab_item, sets the label and returns the same spec.
 * Unlike EbookFragment, this page sends no Umeng page events.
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

public class FeedsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_incoming, container, false);

        FragmentTabHost mTabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        mTabHost.setup(this.getActivity(), this.getChildFragmentManager(), android.R.id.tabcontent);

        // Tags "0" to "2" are the only per-tab values the tab host keeps besides the indicator
        // view.
        mTabHost.addTab(
                this.createTabIndicator(this.getActivity(), mTabHost.newTabSpec("0"), "更新"),
                LobbyFragment.class, null);
        mTabHost.addTab(
                this.createTabIndicator(this.getActivity(), mTabHost.newTabSpec("1"), "素描画"),
                LobbyFragment.class, null);
        mTabHost.addTab(
                this.createTabIndicator(this.getActivity(), mTabHost.newTabSpec("2"), "彩铅画"),
                LobbyFragment.class, null);


        return rootView;
    }

    public TabHost.TabSpec createTabIndicator(Context context, TabHost.TabSpec tabSpec, String tabString) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // 给Tab按钮设置文字
        View tabIndicator = mInflater.inflate(R.layout.widget_tab_item, null);
        TextView title = (TextView) tabIndicator.findViewById(R.id.ItemText);
        title.setText(tabString);
        tabSpec.setIndicator(tabIndicator);

        return tabSpec;
    }
}
