/*
 * Binds AlbumFrag's three view fields to views found by id in the given source and clears them
 * again on reset. Each lookup uses findRequiredView, so a missing id fails injection with the
 * field's name in the error.
 */
package com.sollatro.im.ace.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class AlbumFrag$$ViewInjector<T extends AlbumFrag> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tbl_main, "field 'tblMain'");
        target.tblMain = finder.castView(view, R.id.tbl_main, "field 'tblMain'");
        view = finder.findRequiredView(source, R.id.iv_arrow_cata, "field 'ivArrowCata'");
        target.ivArrowCata = finder.castView(view, R.id.iv_arrow_cata, "field 'ivArrowCata'");
        view = finder.findRequiredView(source, R.id.xrv_main, "field 'xrvMain'");
        target.xrvMain = finder.castView(view, R.id.xrv_main, "field 'xrvMain'");
    }

    /**
     * Nulls the same three fields inject sets, so the fragment keeps no view references after
     * reset.
     */
    @Override public void reset(T target) {
        target.tblMain = null;
        target.ivArrowCata = null;
        target.xrvMain = null;
    }
}
