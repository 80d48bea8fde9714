/* Stand-in for the browse-view library's BrowseView: a plain ImageView that shows its picture
 * whole (fit centre), with no gestures of its own. */
package com.browse.view.ex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BrowseView extends ImageView {
    public BrowseView(Context context) {
        this(context, null);
    }

    public BrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
