/*
 * Wraps every layout passed by id in ToolBarHelper's root, so each screen gets a toolbar that
 * serves as its action bar.
 */
package com.sollatro.im.ace.ui.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * 带工标的活动: 内容布局由ToolBarHelper包上工标
 */
public abstract class ToolBarActivity extends AppCompatActivity {
    /**
     * 工标
     */
    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        ToolBarHelper helper = new ToolBarHelper(this, layoutResID);
        toolbar = helper.getToolbar();
        // Calls the View overload, so this method does not call itself. The toolbar is installed
        // as the action bar before subclasses customize it.
        setContentView(helper.getRootLayout());
        setSupportActionBar(toolbar);
        onCreateCustomToolBar(toolbar);
    }

    /**
     * 定制工标
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }
}
