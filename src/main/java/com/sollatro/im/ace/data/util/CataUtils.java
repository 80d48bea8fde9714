/*
 * Counts how many catalog items fit in the screen height left after the status bar, the toolbar
 * and a reserved quarter of the screen.
 */
package com.sollatro.im.ace.data.util;

import android.support.v4.app.FragmentActivity;

import com.sollatro.im.ace.R;

public class CataUtils {
    public static int calcCataColumns(FragmentActivity context) {
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.item_cata_height);
        int tbHeight = context.getResources().getDimensionPixelOffset(R.dimen.tb_h);
        int statusHeight = SizeUtils.getStatusBarHeight(context);
        int surfaceHeight = SizeUtils.getScreenHeight(context);
        int reservedHeight =(int) (0.25f * surfaceHeight);
        int columnHeight = surfaceHeight-statusHeight-reservedHeight-tbHeight;
        // With a 1920 px screen, a 60 px status bar and a 112 px toolbar, 1268 px remain, and 100
        // px items give 12 after flooring.
        return columnHeight / itemHeight;
    }


}
