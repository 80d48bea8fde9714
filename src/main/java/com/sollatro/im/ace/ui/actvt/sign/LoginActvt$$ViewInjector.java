/*
 * Binds the login screen's views onto a LoginActvt instance and later clears them. inject looks up
 * each of thirteen view ids in the given source through the ButterKnife finder and assigns the
 * cast result directly to the matching package-visible field of the target. reset sets the same
 * thirteen fields back to null, so the target must not touch its views after reset until inject
 * runs again.
 */
package com.sollatro.im.ace.ui.actvt.sign;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class LoginActvt$$ViewInjector<T extends com.sollatro.im.ace.ui.actvt.sign.LoginActvt> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error if the source has no view with this id, and the quoted
    // field description is used only in that error text; castView then converts the view to the
    // field's declared type.
    target.logoTitle = finder.castView((View) finder.findRequiredView(source, R.id.logo_title, "field 'logoTitle'"), R.id.logo_title, "field 'logoTitle'");
    target.etLogin0 = finder.castView((View) finder.findRequiredView(source, R.id.et_login0, "field 'etLogin0'"), R.id.et_login0, "field 'etLogin0'");
    target.etLogin1 = finder.castView((View) finder.findRequiredView(source, R.id.et_login1, "field 'etLogin1'"), R.id.et_login1, "field 'etLogin1'");
    target.btnMain = finder.castView((View) finder.findRequiredView(source, R.id.btn_main, "field 'btnMain'"), R.id.btn_main, "field 'btnMain'");
    target.tvOption0 = finder.castView((View) finder.findRequiredView(source, R.id.tv_option0, "field 'tvOption0'"), R.id.tv_option0, "field 'tvOption0'");
    target.tvOption1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_option1, "field 'tvOption1'"), R.id.tv_option1, "field 'tvOption1'");
    target.llForm = finder.castView((View) finder.findRequiredView(source, R.id.ll_form, "field 'llForm'"), R.id.ll_form, "field 'llForm'");
    target.tvTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    target.tvCap = finder.castView((View) finder.findRequiredView(source, R.id.tv_cap, "field 'tvCap'"), R.id.tv_cap, "field 'tvCap'");
    target.rlPage = finder.castView((View) finder.findRequiredView(source, R.id.rl_page, "field 'rlPage'"), R.id.rl_page, "field 'rlPage'");
    target.ivWechat = finder.castView((View) finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'"), R.id.iv_wechat, "field 'ivWechat'");
    target.ivQQ = finder.castView((View) finder.findRequiredView(source, R.id.iv_qq, "field 'ivQQ'"), R.id.iv_qq, "field 'ivQQ'");
    target.ivSina = finder.castView((View) finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina'"), R.id.iv_sina, "field 'ivSina'");
  }

  /**
   * Nulls exactly the fields that inject set, dropping the target's references to the view
   * hierarchy; any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.logoTitle = null;
    target.etLogin0 = null;
    target.etLogin1 = null;
    target.btnMain = null;
    target.tvOption0 = null;
    target.tvOption1 = null;
    target.llForm = null;
    target.tvTip = null;
    target.tvCap = null;
    target.rlPage = null;
    target.ivWechat = null;
    target.ivQQ = null;
    target.ivSina = null;
  }
}
