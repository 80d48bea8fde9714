/*
 * Connects the notification detail screen's views to the fields of an NtfDetailActvt, and clears
 * them again later. inject looks up each id through the Finder and casts it to the field's type.
 * The six toolbar views are optional and may be left null. The profile, cover, scroll and
 * reply-input views are required. When the back arrow exists, it gets a listener that calls
 * goBack. reset nulls every field that inject assigned, so the target keeps no view references
 * after it runs.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.common.widget.BoxRv;

/**
 * Butterknife field injector.
 */
public class NtfDetailActvt$$ViewInjector<T extends NtfDetailActvt> implements ButterKnife.Injector<T> {
  /**
   * The source is whatever the Finder searches, such as the activity's window or a root view, so
   * the same code works for either kind of host.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Passing null as the description makes a missing view come back as null instead of failing,
    // which is why breMain can stay unset.
    target.breMain = finder.castView(finder.findOptionalView(source, R.id.bre_main, null), R.id.bre_main, "field 'breMain'");
    View view;
    // The view is kept in a local because the click listener below must be attached to the same
    // lookup result that was cast into ivLeft.
    view = finder.findOptionalView(source, R.id.iv_left, null);
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The null check matters because iv_left is optional: a layout without the back arrow gets no
    // listener rather than a NullPointerException.
    if (view != null) {
      // The debouncing listener drops rapid repeat taps, so goBack and its finish call are not
      // triggered twice by one burst of clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.goBack(view);
        }
      });
    }
    target.tvMid = finder.castView(finder.findOptionalView(source, R.id.tv_mid, null), R.id.tv_mid, "field 'tvMid'");
    target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
    target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
    target.tbNormal = finder.castView(finder.findOptionalView(source, R.id.tb_normal, null), R.id.tb_normal, "field 'tbNormal'");
    // From here on every view is required, so findRequiredView throws if the layout lacks the id,
    // using the field description in its message.
    target.rivAvatar = finder.castView(finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'"), R.id.riv_avatar, "field 'rivAvatar'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvSign = finder.castView(finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'"), R.id.tv_sign, "field 'tvSign'");
    target.ivRefer = finder.castView(finder.findRequiredView(source, R.id.iv_refer, "field 'ivRefer'"), R.id.iv_refer, "field 'ivRefer'");
    target.svNormal = finder.castView(finder.findRequiredView(source, R.id.sv_normal, "field 'svNormal'"), R.id.sv_normal, "field 'svNormal'");
    target.etInputInpage = finder.castView(finder.findRequiredView(source, R.id.et_input_inpage, "field 'etInputInpage'"), R.id.et_input_inpage, "field 'etInputInpage'");
    target.tvSendInpage = finder.castView(finder.findRequiredView(source, R.id.tv_send_inpage, "field 'tvSendInpage'"), R.id.tv_send_inpage, "field 'tvSendInpage'");
    target.rlInput = finder.castView(finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'"), R.id.rl_input, "field 'rlInput'");
    target.llInputInpage = finder.castView(finder.findRequiredView(source, R.id.ll_input_inpage, "field 'llInputInpage'"), R.id.ll_input_inpage, "field 'llInputInpage'");
  }

  /**
   * Nulling every field releases the views so the activity no longer holds them once the layout is
   * torn down.
   */
  @Override public void reset(T target) {
    target.breMain = null;
    target.ivLeft = null;
    target.tvMid = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tbNormal = null;
    target.rivAvatar = null;
    target.tvName = null;
    target.tvSign = null;
    target.ivRefer = null;
    target.svNormal = null;
    target.etInputInpage = null;
    target.tvSendInpage = null;
    target.rlInput = null;
    target.llInputInpage = null;
  }
}
