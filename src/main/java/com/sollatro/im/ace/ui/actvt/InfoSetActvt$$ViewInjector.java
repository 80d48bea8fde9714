/*
 * Binds the views of InfoSetActvt to its fields and clears them again. inject looks up each id in
 * source through the Finder and casts the view to the field's type, and reset sets the same nine
 * fields back to null. tv_right and iv_right are looked up with findOptionalView, so a layout
 * without them leaves those fields null. The other seven go through findRequiredView, whose
 * description string names the field when the id is missing.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class InfoSetActvt$$ViewInjector<T extends com.sollatro.im.ace.ui.actvt.InfoSetActvt>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;

    // The result is kept in view only for this first field; the others nest the lookup straight
    // inside castView.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    // Optional lookup with a null description: when tv_right is absent, null is cast and stored
    // instead of failing.
    target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right,//
        "field 'tvRight'");
    target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right,//
        "field 'ivRight'");
    // tb_normal is required, so the included toolbar layout must carry this id as well as the
    // title and back views.
    target.tbNormal = finder.castView(finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal,//
        "field 'tbNormal'");
    target.lineAvatar = finder.castView(finder.findRequiredView(source, R.id.line_avatar, "field 'lineAvatar'"), R.id.line_avatar,//
        "field 'lineAvatar'");
    target.lineName = finder.castView(finder.findRequiredView(source, R.id.line_name, "field 'lineName'"), R.id.line_name, //
        "field 'lineName'");
    target.lineGender = finder.castView(finder.findRequiredView(source, R.id.line_gender, "field 'lineGender'"), R.id.line_gender,//
        "field 'lineGender'");
    target.lineSign = finder.castView(finder.findRequiredView(source, R.id.line_sign, "field 'lineSign'"), R.id.line_sign,//
        "field 'lineSign'");
  }

  /**
   * Clears the same fields inject sets, so the activity holds no view references once it is reset.
   */
  @Override
  public void reset(T target)
  {
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tbNormal = null;
    target.lineAvatar = null;
    target.lineName = null;
    target.lineGender = null;
    target.lineSign = null;
  }
}
