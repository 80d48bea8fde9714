/*
 * Runs on every tab change. It records the tab id and always shows the right button. filter gets
 * the default panel and sets filterExpanded, which the other branches leave as it was. paster gets
 * the full panel. Any other id, not only text, shrinks the tab container to a 50dp strip at the
 * bottom and hides the tab content.
 */
package com.sollatro.im.ace;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.sollatro.im.common.DensityUtils;

/**
 * Keeps currentTab on the tab shown and sets its panel: filter the 120dp panel, paster the full
 * sticker grid, text only the 50dp tab bar.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final OperateActivity activity;

    TabChangeListener(OperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.currentTab = tabId;
        activity.rightButton.setVisibility(View.VISIBLE);
        // tabId must not be null, since equals is called on it.
        if (tabId.equals("filter")) {
            activity.showDefaultPanel();
            activity.filterExpanded = "true";
            activity.titleView.setText("滤镜");
        } else if (tabId.equals("paster")) {
            activity.showFullPanel();
            activity.titleView.setText("选贴纸");
        } else {
            // The height is 50dp converted to pixels for the screen, and gravity pins the strip to
            // the bottom.
            FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(activity, 50));
            tabParams.gravity = Gravity.BOTTOM;
            activity.tabContainer.setLayoutParams(tabParams);
            activity.tabContent.setVisibility(View.GONE);
            activity.tabWidget.setVisibility(View.VISIBLE);
            activity.titleView.setText("文字");
        }
    }
}
