/*
 * Shows or hides one progress bar; hide uses GONE, so the bar also gives up its room in the
 * layout.
 */
package com.sollatro.im.ace;

import android.view.View;
import android.widget.ProgressBar;

/**
 * 加载中的进度条
 */
public class LoadingIndicator {
    private final ProgressBar progressBar;

    public LoadingIndicator(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }
}
