/*
 * Asks the front activity to rebuild its options menu, but only when it both implements the empty
 * MenuActvt marker and is an AppCompatActivity; any other front activity is left alone.
 */
package com.sollatro.im.ace.util;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.sollatro.im.ace.ui.app.DrawApp;

/**
 * 工标菜单
 */
public class MenuUtils {
    /**
     * 带工标菜单的页面
     */
    public interface MenuActvt {
    }

    /**
     * 窗口布局完成后, 重建最前页面的菜单
     */
    public static void initMenu() {
        Activity top = DrawApp.get().getTopActivity();
        if (top instanceof MenuActvt && top instanceof AppCompatActivity) {
            ((AppCompatActivity) top).supportInvalidateOptionsMenu();
        }
    }
}
