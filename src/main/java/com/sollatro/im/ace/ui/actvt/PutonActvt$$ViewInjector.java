/*
 * Fills the view fields of PutonActvt from its layout and clears them in reset. Besides the
 * toolbar views, it binds the amount row's title and input directly by id, because this screen has
 * only one such row. It also binds both payment buttons as required views. The back arrow's click
 * is forwarded to target.goBack.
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

import info.hoang8f.widget.FButton;

public class PutonActvt$$ViewInjector<T extends com.sollatro.im.ace.ui.actvt.PutonActvt> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required: a missing id makes the lookup fail, and the quoted field name describes the
    // missing view.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The debouncing listener drops rapid repeat taps before they reach goBack.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.goBack(v);
        }
      });
    target.tvMid = finder.castView((View) finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    // These two may be null when the toolbar layout lacks them.
    target.tvRight = finder.castView((View) finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
    target.ivRight = finder.castView((View) finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
    target.tbNormal = finder.castView((View) finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
    target.tvLineTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_line_title, "field 'tvLineTitle'"), R.id.tv_line_title, "field 'tvLineTitle'");
    target.etLineInput = finder.castView((View) finder.findRequiredView(source, R.id.et_line_input, "field 'etLineInput'"), R.id.et_line_input, "field 'etLineInput'");
    target.btnAlipay = finder.castView((View) finder.findRequiredView(source, R.id.btn_alipay, "field 'btnAlipay'"), R.id.btn_alipay, "field 'btnAlipay'");
    target.btnWechat = finder.castView((View) finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat'"), R.id.btn_wechat, "field 'btnWechat'");
  }

  /**
   * Nulls each field that inject assigned, so the activity holds no view references afterwards.
   */
  @Override public void reset(T target) {
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tbNormal = null;
    target.tvLineTitle = null;
    target.etLineInput = null;
    target.btnAlipay = null;
    target.btnWechat = null;
  }
}
