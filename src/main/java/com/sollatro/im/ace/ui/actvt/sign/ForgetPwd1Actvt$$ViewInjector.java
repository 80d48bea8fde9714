package com.sollatro.im.ace.ui.actvt.sign;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

/**
 * Same binding as for the first screen, since both use actvt_login. Any id listed here but absent
 * from the layout makes inject throw.
 */
public class ForgetPwd1Actvt$$ViewInjector<T extends ForgetPwd1Actvt> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo_title, "field 'logoTitle'");
    target.logoTitle = finder.castView(view, R.id.logo_title, "field 'logoTitle'");
    view = finder.findRequiredView(source, R.id.et_login0, "field 'etLogin0'");
    target.etLogin0 = finder.castView(view, R.id.et_login0, "field 'etLogin0'");
    view = finder.findRequiredView(source, R.id.et_login1, "field 'etLogin1'");
    target.etLogin1 = finder.castView(view, R.id.et_login1, "field 'etLogin1'");
    view = finder.findRequiredView(source, R.id.btn_main, "field 'btnMain'");
    target.btnMain = finder.castView(view, R.id.btn_main, "field 'btnMain'");
    view = finder.findRequiredView(source, R.id.tv_option0, "field 'tvOption0'");
    target.tvOption0 = finder.castView(view, R.id.tv_option0, "field 'tvOption0'");
    view = finder.findRequiredView(source, R.id.tv_option1, "field 'tvOption1'");
    target.tvOption1 = finder.castView(view, R.id.tv_option1, "field 'tvOption1'");
    view = finder.findRequiredView(source, R.id.ll_form, "field 'llForm'");
    target.llForm = finder.castView(view, R.id.ll_form, "field 'llForm'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_cap, "field 'tvCap'");
    target.tvCap = finder.castView(view, R.id.tv_cap, "field 'tvCap'");
    view = finder.findRequiredView(source, R.id.rl_page, "field 'rlPage'");
    target.rlPage = finder.castView(view, R.id.rl_page, "field 'rlPage'");
  }

  /**
   * After reset, the timer task's tvCap null check cancels the countdown instead of touching a
   * released view.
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
  }
}
