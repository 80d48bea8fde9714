/*
 * Binds a chapter row's checkable number view and its title and duration text views into a
 * ChapterHolder. inject finds each id within the source view and casts it to the field's type, and
 * reset sets the three fields back to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class ChapterHolder$$ViewInjector<T extends ChapterHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ctv_num, "field 'ctvNum'");
        // ctv_num must be a CheckedTextView in the layout, or castView fails with an error naming
        // ctvNum.
        target.ctvNum = finder.castView(view, R.id.ctv_num, "field 'ctvNum'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
        target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    }

    public void reset(T target) {
        target.ctvNum = null;
        target.tvTitle = null;
        target.tvDuration = null;
    }
}
