/*
 * Fills a bottom navigation bar with one tab per title in Arrays, applies the app's white, green
 * and tab colors, and selects the first tab.
 */
package com.sollatro.im.ace.util;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.constant.Arrays;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import java.util.ArrayList;

public class ViewUtils {

    /* ----->
     * 底部
     * <----- */

    public static void setupNavigation(AHBottomNavigation navigation) {
        // Create items
        int len = Arrays.tabTitles.length;
        ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();
        // Index i reads tabTitles, tabIconsNormal and tabIconsActive together, so both icon arrays
        // need at least as many entries as tabTitles.
        for (int i = 0; i < len; i++) {
            AHBottomNavigationItem item = new AHBottomNavigationItem(Arrays.tabTitles[i], Arrays.tabIconsNormal[i],
                    ResUtils.getColor(R.color.v1_white));
            item.a = Arrays.tabIconsActive[i];
            bottomNavigationItems.add(item);
        }
        // Add items
        navigation.addItems(bottomNavigationItems);
        navigation.setDefaultBackgroundColor(ResUtils.getColor(R.color.v1_white));
        navigation.setAccentColor(ResUtils.getColor(R.color.v1_green));
        navigation.setInactiveColor(ResUtils.getColor(R.color.v1_tab_color));
        // setColored(false) uses the single default background instead of per-item colors.
        navigation.setColored(false);

        navigation.setCurrentItem(0);

    }

}
