/*
 * ButterKnife injector for AlbumCmtListActvt. The back arrow is optional, and when present it gets
 * a debounced click that calls goBack; the list and the empty layout are required and fail inject
 * when absent. reset clears all three fields.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AlbumCmtListActvt$$ViewInjector<T extends AlbumCmtListActvt> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findOptionalView gives null for a missing id, and castView passes null through, so
        // ivLeft may stay null.
        View view = (View) finder.findOptionalView(source, R.id.iv_left, null);
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        if (view != null) {
            // DebouncingOnClickListener swallows rapid repeat taps, so a double tap calls goBack
            // only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.goBack(v);
                }
            });
        }
        target.xrvMain = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'"), R.id.xrv_main, "field 'xrvMain'");
        target.mEmptyView = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.el_main, "field 'mEmptyView'"), R.id.el_main, "field 'mEmptyView'");
    }

    @Override
    public void reset(T target) {
        target.ivLeft = null;
        target.xrvMain = null;
        target.mEmptyView = null;
    }
}
