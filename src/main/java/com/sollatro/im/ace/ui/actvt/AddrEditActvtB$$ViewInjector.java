/*
 * Fills AddrEditActvtB's view fields by id from source, like the AddrEditActvt injector but with
 * no postcode row and no click binding; the activity wires its back arrow itself. tv_right and
 * iv_right are optional and may stay null, while each other id must be present or the lookup
 * fails.
 */
package com.sollatro.im.ace.ui.actvt;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class AddrEditActvtB$$ViewInjector<T extends AddrEditActvtB> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.ivLeft = finder.castView(finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
    target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
    target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
    target.tbNormal = finder.castView(finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
    target.llName = finder.castView(finder.findRequiredView(source, R.id.ll_name, "field 'llName'"), R.id.ll_name, "field 'llName'");
    target.llMobile = finder.castView(finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'"), R.id.ll_mobile, "field 'llMobile'");
    target.llArea = finder.castView(finder.findRequiredView(source, R.id.ll_area, "field 'llArea'"), R.id.ll_area, "field 'llArea'");
    target.llDetail = finder.castView(finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'"), R.id.ll_detail, "field 'llDetail'");
  }

  /**
   * Clears the nine references set by inject, so the activity holds no views after reset.
   */
  @Override public void reset(T target) {
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tbNormal = null;
    target.llName = null;
    target.llMobile = null;
    target.llArea = null;
    target.llDetail = null;
  }
}
