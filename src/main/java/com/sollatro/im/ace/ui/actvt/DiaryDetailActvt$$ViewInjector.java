/*
 * Binds each view of the diary detail layout to its field on DiaryDetailActvt and makes a tap on
 * the left toolbar icon call the activity's goBack. inject must run after the layout is in place,
 * because every lookup searches source by resource id. reset clears the same fields afterwards, so
 * the activity no longer holds views once it is unbound.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollatro.im.ace.R;
import com.like.LikeButton;

/**
 * Typed on T so that the same binding also serves subclasses of DiaryDetailActvt.
 */
public class DiaryDetailActvt$$ViewInjector<T extends DiaryDetailActvt> implements ButterKnife.Injector<T> {

  /**
   * 主要用于绑定 控件 和事件
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    //绑定控件
    View view;
    // findRequiredView throws, naming the field, when iv_left is absent, so a layout without it
    // cannot be bound at all.
    view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    //绑定事件
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View arg0) {
        // target is captured as final, so the click calls back into the very activity that was
        // injected.
        target.goBack(arg0);
      }
    });
    //绑定控件
    target.tvMid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
    //绑定控件
    view = (View) finder.findOptionalView(source, R.id.tv_right, null);
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    //绑定控件
    target.tbNormal = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
    //绑定控件
    view = (View) finder.findOptionalView(source, R.id.iv_right, null);
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    //绑定控件
    target.ivPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'"), R.id.iv_photo, "field 'ivPhoto'");
    //绑定控件
    target.ivUp = (LikeButton) finder.castView((View) finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'"), R.id.iv_up, "field 'ivUp'");
    //绑定控件
    target.ivComment = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'"), R.id.iv_comment, "field 'ivComment'");
    //绑定控件
    target.ivShare = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
    //绑定控件
    target.ivMore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
    //绑定控件
    target.rlAction = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_action, "field 'rlAction'"), R.id.rl_action, "field 'rlAction'");
    //绑定控件
    target.tvMemo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_memo, "field 'tvMemo'"), R.id.tv_memo, "field 'tvMemo'");
    //绑定控件
    target.tvUpNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_up_num, "field 'tvUpNum'"), R.id.tv_up_num, "field 'tvUpNum'");
    //绑定控件
    target.tvCommnetNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commnet_num, "field 'tvCommnetNum'"), R.id.tv_commnet_num, "field 'tvCommnetNum'");
  }

  /**
   * 回收资源;
   */
  @Override
  public void reset(T target) {
    // Every field that inject assigned is nulled here, including the optional ones. The click
    // listener stays attached to the iv_left view itself.
    target.ivLeft = null;
    target.tvMid = null;
    target.tvRight = null;
    target.tbNormal = null;
    target.ivRight = null;
    target.ivPhoto = null;
    target.ivUp = null;
    target.ivComment = null;
    target.ivShare = null;
    target.ivMore = null;
    target.rlAction = null;
    target.tvMemo = null;
    target.tvUpNum = null;
    target.tvCommnetNum = null;
  }
}
