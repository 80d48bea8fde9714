/*
 * Fills WebActvt's toolbar views and WebView from a layout source. Each one is looked up as a
 * required view and cast into its field, and reset clears them.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

/**
 * Binds the web screen's toolbar views and its WebView by id.
 */
public class WebActvt$$ViewInjector<T extends WebActvt> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each line nests the lookup inside the cast, so a missing or mistyped view fails, naming
        // the quoted field, before the field is assigned.
        target.ivLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
        target.tvMid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
        target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.wvMain = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_main, "field 'wvMain'"), R.id.wv_main, "field 'wvMain'");
    }

    @Override
    public void reset(T target) {
        target.ivLeft = null;
        target.tvMid = null;
        target.tvRight = null;
        target.wvMain = null;
    }
}
