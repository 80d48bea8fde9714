/*
 * Looks up the flip view and the empty-state text view by id in the given source, casts them into
 * DiaryFrag's two fields, and nulls both on reset; a missing required id fails with the field
 * name.
 */
package com.sollatro.im.ace.ui.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class DiaryFrag$$ViewInjector<T extends DiaryFrag> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.flip_view, "field 'mFlipView'");
        target.mFlipView = finder.castView(view, R.id.flip_view, "field 'mFlipView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'evMain'");
        target.evMain = finder.castView(view, R.id.empty_view, "field 'evMain'");
    }

    @Override public void reset(T target) {
        target.mFlipView = null;
        target.evMain = null;
    }
}
