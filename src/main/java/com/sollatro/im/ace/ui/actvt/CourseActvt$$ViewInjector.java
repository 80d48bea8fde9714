/*
 * Connects a CourseActvt to its layout. inject stores each view found by resource id in the source
 * on the target's fields, and reset sets them back to null. Only iv_right and tv_right are
 * optional here, and all other views are required. The back icon's debouncing listener calls
 * goBack.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

public class CourseActvt$$ViewInjector<T extends CourseActvt> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with this description if iv_left is missing, so the view is
        // never null after this line.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // No null check is needed, because the required lookup above fails instead of returning
        // null.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.goBack(v);
                }
            });
        target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
        // Optional, so tvRight stays null when the layout has no tv_right view.
        target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
        target.tbNormal = finder.castView(finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
        target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
        // breMain must exist, because CourseActvt.initStage looks up the list, the pull frame and
        // the empty view inside it.
        target.breMain = finder.castView(finder.findRequiredView(source, R.id.bre_main, "field 'breMain'"), R.id.bre_main, "field 'breMain'");
        target.tblMain = finder.castView(finder.findRequiredView(source, R.id.tbl_main, "field 'tblMain'"), R.id.tbl_main, "field 'tblMain'");
        target.tvBrief = finder.castView(finder.findRequiredView(source, R.id.tv_brief, "field 'tvBrief'"), R.id.tv_brief, "field 'tvBrief'");
        target.flBrief = finder.castView(finder.findRequiredView(source, R.id.fl_brief, "field 'flBrief'"), R.id.fl_brief, "field 'flBrief'");
        target.tvQuick = finder.castView(finder.findRequiredView(source, R.id.tv_quick, "field 'tvQuick'"), R.id.tv_quick, "field 'tvQuick'");
    }

    /**
     * Clears the same ten fields that inject assigns.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.tvMid = null;
        target.tvRight = null;
        target.tbNormal = null;
        target.ivRight = null;
        target.breMain = null;
        target.tblMain = null;
        target.tvBrief = null;
        target.flBrief = null;
        target.tvQuick = null;
    }
}
