/* Stand-in for the AHBottomNavigation library's bottom bar: a row of tabs (icon over title) built
 * in code. A tap or setCurrentItem selects a tab and tells the OnTabSelectedListener (wasSelected
 * is true when it already was). The selected tab uses the accent colour and its active icon. */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<AHBottomNavigationItem>();
    private final List<View> tabs = new ArrayList<View>();
    private OnTabSelectedListener listener;
    private int currentItem = -1;
    private int defaultBackgroundColor = Color.WHITE;
    private int accentColor = 0xFF3F51B5;
    private int inactiveColor = 0xFF747474;
    private boolean colored;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(defaultBackgroundColor);
    }

    /**
     * Any number of items is accepted and shared out in equal widths, while the library logs a
     * warning when it is given more than five.
     */
    public void addItems(List<AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        buildTabs();
    }

    public void setDefaultBackgroundColor(int color) {
        defaultBackgroundColor = color;
        updateTabs();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        updateTabs();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        updateTabs();
    }

    public void setColored(boolean isColored) {
        colored = isColored;
        updateTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        listener = tabSelectedListener;
    }

    /**
     * The selection changes at once, with no animation, whereas the library animates the switch
     * and, in coloured mode, reveals the new background with an animation.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == currentItem;
        currentItem = position;
        updateTabs();
        if (listener != null) {
            listener.onTabSelected(position, wasSelected);
        }
    }

    private void buildTabs() {
        removeAllViews();
        tabs.clear();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(getContext());
            int size = (int) (24 * density);
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            AHBottomNavigationItem item = items.get(i);
            LinearLayout tab = (LinearLayout) tabs.get(i);
            boolean selected = i == currentItem;
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            icon.setImageResource(selected && item.a != 0 ? item.a : item.resource);
            title.setText(item.title);
            title.setTextColor(selected ? accentColor : inactiveColor);
            tab.setSelected(selected);
        }
        int background = defaultBackgroundColor;
        if (colored && currentItem >= 0 && currentItem < items.size()) {
            background = items.get(currentItem).color;
        }
        setBackgroundColor(background);
    }
}
