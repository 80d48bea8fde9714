/*
 * Binds the five annotated views of the course-list activity from its layout and clears them
 * again. inject looks each id up as a required view and casts it into the matching field, so a
 * layout that lacks any of these ids makes injection fail. reset nulls the same five fields, so
 * the views are no longer held after unbinding.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.widget.BoxRv;

public class CourseListActvt$$ViewInjector<T extends CourseListActvt> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the failure message and has no effect on the
    // lookup.
    view = finder.findRequiredView(source,R.id.bre_main,"field 'breMain'");
    target.breMain = finder.castView(view,R.id.bre_main,"field 'breMain'");
    view = finder.findRequiredView(source,R.id.iv_left,"field 'ivLeft'");
    target.ivLeft = finder.castView(view,R.id.iv_left,"field 'ivLeft'");
    view = finder.findRequiredView(source,R.id.tv_mid,"field 'tvMid'");
    target.tvMid = finder.castView(view,R.id.tv_mid,"field 'tvMid'");
    view = finder.findRequiredView(source,R.id.iv_right,"field 'ivRight'");
    target.ivRight = finder.castView(view,R.id.iv_right,"field 'ivRight'");
    view = finder.findRequiredView(source,R.id.tb_normal,"field 'tbNormal'");
    target.tbNormal = finder.castView(view,R.id.tb_normal,"field 'tbNormal'");
  }

  @Override
  public void reset(T target) {
    target.breMain = null;
    target.ivLeft = null;
    target.tvMid = null;
    target.ivRight = null;
    target.tbNormal = null;
  }
}
