/*
 * Binds the views of the feedback screen to their FeedbackActvt fields and makes a tap on the left
 * toolbar icon call goBack. inject runs against a source whose layout is already set. reset nulls
 * the same fields afterwards.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

/**
 * Typed on T so that subclasses of FeedbackActvt can reuse this binding.
 */
public class FeedbackActvt$$ViewInjector<T extends FeedbackActvt> implements ButterKnife.Injector<T> {

  /**
   * 主要用于绑定 控件 和事件
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    //绑定控件
    View view;
    // A missing required id makes findRequiredView throw, with the field description in the error.
    view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    //绑定事件
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View arg0) {
        target.goBack(arg0);
      }
    });
    //绑定控件
    target.tvMid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    //绑定控件
    view = (View) finder.findOptionalView(source, R.id.tv_right, null);
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    //绑定控件
    view = (View) finder.findOptionalView(source, R.id.iv_right, null);
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    //绑定控件
    target.tbNormal = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
    //绑定控件
    target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    //绑定控件
    target.etContact = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_contact, "field 'etContact'"), R.id.et_contact, "field 'etContact'");
    //绑定控件
    target.tvContact = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'"), R.id.tv_contact, "field 'tvContact'");
  }

  /**
   * 回收资源;
   */
  @Override
  public void reset(T target) {
    // Clears every field set by inject, including the two optional ones.
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tbNormal = null;
    target.etContent = null;
    target.etContact = null;
    target.tvContact = null;
  }
}
