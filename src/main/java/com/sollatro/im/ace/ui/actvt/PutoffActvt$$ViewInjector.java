/*
 * Fills the view fields of PutoffActvt from its layout and clears them again. inject looks up each
 * id in source through the finder, casts the view to the field's type and stores it on target. The
 * back arrow also gets a click listener that forwards to target.goBack. reset sets every field
 * that inject assigns back to null.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;

import info.hoang8f.widget.FButton;

public class PutoffActvt$$ViewInjector<T extends com.sollatro.im.ace.ui.actvt.PutoffActvt> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent, and the quoted field name describes the
    // missing view in that failure.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so quick taps on the arrow do not
    // each reach goBack.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.goBack(v);
        }
      });
    target.tvMid = finder.castView((View) finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    // Optional lookups give null when the layout has no such view, so tvRight and ivRight may stay
    // null.
    target.tvRight = finder.castView((View) finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
    target.ivRight = finder.castView((View) finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
    target.tbNormal = finder.castView((View) finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
    // Only the four row containers are bound here; PutoffActvt finds the title and input inside
    // each one itself.
    target.llAct = finder.castView((View) finder.findRequiredView(source, R.id.ll_act, "field 'llAct'"), R.id.ll_act, "field 'llAct'");
    target.llRname = finder.castView((View) finder.findRequiredView(source, R.id.ll_rname, "field 'llRname'"), R.id.ll_rname, "field 'llRname'");
    target.llContact = finder.castView((View) finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'"), R.id.ll_contact, "field 'llContact'");
    target.llAmount = finder.castView((View) finder.findRequiredView(source, R.id.ll_amount, "field 'llAmount'"), R.id.ll_amount, "field 'llAmount'");
    target.btnPutoff = finder.castView((View) finder.findRequiredView(source, R.id.btn_putoff, "field 'btnPutoff'"), R.id.btn_putoff, "field 'btnPutoff'");
  }

  @Override public void reset(T target) {
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tbNormal = null;
    target.llAct = null;
    target.llRname = null;
    target.llContact = null;
    target.llAmount = null;
    target.btnPutoff = null;
  }
}
