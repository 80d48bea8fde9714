/*
 * Binds the views of a DiaryAddActvt screen to its fields by resource id, for ButterKnife. inject
 * looks up each id in the source, casts it to the field's type and stores it on the target. It
 * also wires the left toolbar icon to the target's goBack. reset clears the same fields again, so
 * the two methods must stay in step whenever a bound field is added or removed.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

public class DiaryAddActvt$$ViewInjector<T extends DiaryAddActvt> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field description when the id is missing from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The debouncing listener drops rapid repeat taps, so a double tap on the back icon reaches
    // goBack only once.
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.goBack(clickedView);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'");
    target.tvMid = finder.castView(view, R.id.tv_mid, "field 'tvMid'");
    // tv_right and iv_right are looked up as optional with no description, so a layout without
    // them gives no lookup error here.
    view = finder.findOptionalView(source, R.id.tv_right, null);
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'");
    target.tbNormal = finder.castView(view, R.id.tb_normal, "field 'tbNormal'");
    view = finder.findOptionalView(source, R.id.iv_right, null);
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.et_memo, "field 'etMemo'");
    target.etMemo = finder.castView(view, R.id.et_memo, "field 'etMemo'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_date_title, "field 'tvDateTitle'");
    target.tvDateTitle = finder.castView(view, R.id.tv_date_title, "field 'tvDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
  }

  /**
   * Clears all thirteen fields that inject assigns, so the target stops referencing views from the
   * unbound layout.
   */
  @Override public void reset(T target) {
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.tbNormal = null;
    target.ivRight = null;
    target.etMemo = null;
    target.ivCover = null;
    target.tvDateTitle = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvTimeTitle = null;
    target.tvTime = null;
    target.llTime = null;
  }
}
