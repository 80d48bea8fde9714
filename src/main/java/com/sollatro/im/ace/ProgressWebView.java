/*
 * A WebView with a 3-pixel horizontal ProgressBar over its top edge that tracks page loading. The
 * constructor adds the bar as a child and installs ProgressChromeClient, which shows and fills the
 * bar below 100 and hides it at 100. onScrollChanged moves the bar to the scroll offset, so it
 * stays at the visible top.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(
                context,
                null,
                android.R.attr.progressBarStyleHorizontal
        );
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0);
        progressBar.setLayoutParams(lp);
        progressBar.setBackgroundResource(R.drawable.progressbar);
        addView(progressBar);
        // Another WebChromeClient set on this view later would replace this one and stop the bar
        // updates.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz,
                                   int oldVert) {
        AbsoluteLayout.LayoutParams lp =
                (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Child coordinates are in content space. After scrolling 400 px down, y becomes 400 and
        // the bar sits at the top of the visible area.
        lp.x = horiz;
        lp.y = vert;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the load is finished and the bar is hidden until the next load shows it again.
            if (newProgress != 100) {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
