/*
 * Binds the views of InfoSignActvt to its fields and routes taps on the back arrow to the
 * activity's goBack. Four ids are required and tv_right and iv_right are optional, so those two
 * fields may be left null. The back arrow's listener is a DebouncingOnClickListener, which ignores
 * repeat clicks that arrive before the first has been handled. reset sets the six fields back to
 * null.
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

public class InfoSignActvt$$ViewInjector<T extends com.sollatro.im.ace.ui.actvt.InfoSignActvt>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;

    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The listener is set on the found view before the cast, so it works whatever the field's
    // type.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // target is final in the method signature so the anonymous listener can call back into the
        // activity.
        target.goBack(v);
      }
    });

    // tv_mid is required; a missing view fails with the field name as its description.
    target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, //
        "field 'tvRight'");
    target.tbNormal = finder.castView(finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, //
        "field 'tbNormal'");
    target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, //
        "field 'ivRight'");
    target.etSign = finder.castView(finder.findRequiredView(source, R.id.et_sign, "field 'etSign'"), R.id.et_sign, //
        "field 'etSign'");
  }

  /**
   * Only the fields are cleared; the listener set in inject is left on the view.
   */
  @Override
  public void reset(T target)
  {
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.tbNormal = null;
    target.ivRight = null;
    target.etSign = null;
  }
}
