/*
 * Fills AddrEditActvt's view fields with the views found by id in source, and attaches the back
 * arrow's click to goBack. reset clears the same ten fields. A findRequiredView lookup fails,
 * reporting the quoted field name, when its id is absent. tv_right and iv_right go through
 * findOptionalView instead, so their fields may be left null.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

public class AddrEditActvt$$ViewInjector<T extends AddrEditActvt> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a double
    // tap does not run goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.goBack(clicked);
      }
    });
    target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
    target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
    target.tbNormal = finder.castView(finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
    target.llName = finder.castView(finder.findRequiredView(source, R.id.ll_name, "field 'llName'"), R.id.ll_name, "field 'llName'");
    target.llMobile = finder.castView(finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'"), R.id.ll_mobile, "field 'llMobile'");
    target.llArea = finder.castView(finder.findRequiredView(source, R.id.ll_area, "field 'llArea'"), R.id.ll_area, "field 'llArea'");
    target.llDetail = finder.castView(finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'"), R.id.ll_detail, "field 'llDetail'");
    target.llPostcode = finder.castView(finder.findRequiredView(source, R.id.ll_postcode, "field 'llPostcode'"), R.id.ll_postcode, "field 'llPostcode'");
  }

  /**
   * Nulls every injected reference so the activity keeps no views after reset; the click listener
   * set on iv_left is not removed here.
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
    target.llPostcode = null;
  }
}
