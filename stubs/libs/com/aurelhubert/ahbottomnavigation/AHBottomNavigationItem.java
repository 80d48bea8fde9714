/* Stand-in for the AHBottomNavigation library's AHBottomNavigationItem: a tab's title, icon and
 * colour. The public field a (named so in the app's fork of the library) is the icon shown while
 * the tab is selected; 0 means the normal icon. */
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {

    public int a;

    final String title;
    final int resource;
    final int color;

    public AHBottomNavigationItem(String title, int resource, int color) {
        this.title = title;
        this.resource = resource;
        this.color = color;
    }
}
