/* Stand-in for XRecyclerView's LoadingMoreFooter: the row shown under the list while more items
 * are loading (a small spinner and a label), built in code. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // The spinner's drawable is loaded through the application's resources: support 23.2.1's
        // AppCompatActivity wraps its own in TintResources, whose class loader (the system one)
        // cannot build the framework's drawable classes under Robolectric.
        ProgressBar spinner = new ProgressBar(context.getApplicationContext(), null, android.R.attr.progressBarStyleSmall);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(context);
        label.setText("正在加载...");
        label.setPadding(pad, 0, 0, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
