/*
 * Binds views from the inflated layout into the fields of an AlbumLikeListActvt and clears them
 * again in reset. Toolbar views are looked up as optional, so any of them may end up null, while
 * the list and empty layout are required. A debounced click listener on iv_left forwards taps to
 * the target's goBack.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.common.widget.BoxRv;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AlbumLikeListActvt$$ViewInjector<T extends AlbumLikeListActvt> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findOptionalView returns null when the id is absent, so this and the other optional
        // fields can stay null; castView checks the type and names the field in its error on a
        // mismatch.
        target.breMain = (BoxRv) finder.castView((View) finder.findOptionalView(source, R.id.bre_main, null), R.id.bre_main, "field 'breMain'");
        View view = (View) finder.findOptionalView(source, R.id.iv_left, null);
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // This check is needed because iv_left is optional: without it, a layout lacking the back
        // arrow would fail here. The debouncing listener ignores rapid repeat taps, so goBack does
        // not run twice for one burst.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.goBack(v);
                }
            });
        }
        target.tvMid = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_mid, null), R.id.tv_mid, "field 'tvMid'");
        target.ivRight = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
        target.tvRight = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
        target.tbNormal = (RelativeLayout) finder.castView((View) finder.findOptionalView(source, R.id.tb_normal, null), R.id.tb_normal, "field 'tbNormal'");
        // findRequiredView throws, using the given field description, when the id is missing, so
        // every layout used with this activity must contain xrv_main and el_main.
        target.xrvMain = (XRecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'"), R.id.xrv_main, "field 'xrvMain'");
        target.mEmptyView = (EmptyLayout) finder.castView((View)finder.findRequiredView(source, R.id.el_main, "field 'mEmptyView'"), R.id.el_main, "field 'mEmptyView'");
    }

    @Override
    public void reset(T target) {
        // Every injected field is nulled so the activity no longer holds view references after
        // reset; the iv_left listener itself is not removed here.
        target.breMain = null;
        target.ivLeft = null;
        target.tvMid = null;
        target.ivRight = null;
        target.tvRight = null;
        target.tbNormal = null;
        target.xrvMain = null;
        target.mEmptyView = null;
    }
}
