/*
 * Binds a course row's cover image, title text, progress text and progress bar into a
 * CourseHolder. inject resolves each id within the source view and casts it to the field's type,
 * and reset sets the same four fields back to null.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class CourseHolder$$ViewInjector<T extends CourseHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_pro, "field 'tvPro'");
        target.tvPro = finder.castView(view, R.id.tv_pro, "field 'tvPro'");
        // castView checks the found view against ProgressBar, the declared field type, and fails
        // with the field description if the layout puts another widget there.
        view = finder.findRequiredView(source, R.id.pro_main, "field 'proMain'");
        target.proMain = finder.castView(view, R.id.pro_main, "field 'proMain'");
    }

    public void reset(T target) {
        target.ivCover = null;
        target.tvTitle = null;
        target.tvPro = null;
        target.proMain = null;
    }
}
