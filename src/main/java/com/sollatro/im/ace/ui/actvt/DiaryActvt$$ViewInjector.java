/*
 * Binds the diary screen's views into a DiaryActvt's fields and routes taps on the back icon to
 * its goBack method. inject looks up each id in source through the Finder, casts the view to the
 * field's type and stores it in the target. reset later clears those same ten fields. Most ids are
 * looked up with findRequiredView and a field description. tv_right and iv_right use
 * findOptionalView, so the layout may leave them out.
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

import se.emilsjolander.flipview.FlipView;

public class DiaryActvt$$ViewInjector<T extends DiaryActvt> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // iv_left is held in a local because the same view both fills ivLeft and gets the click
        // listener below.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // Taps on the back icon go to target.goBack, which receives the tapped view.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View clicked) {
                        target.goBack(clicked);
                    }
                });
        target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
        // tv_right and iv_right are looked up as optional, with no description, so a layout
        // without them is accepted here.
        target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
        target.tbNormal = finder.castView(finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
        target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
        target.etInput = finder.castView(finder.findRequiredView(source, R.id.et_input, "field 'etInput'"), R.id.et_input, "field 'etInput'");
        target.tvSend = finder.castView(finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'"), R.id.tv_send, "field 'tvSend'");
        target.rlInput = finder.castView(finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'"), R.id.rl_input, "field 'rlInput'");
        // The view with id ll_msg_send is stored in the field named llInput.
        target.llInput = finder.castView(finder.findRequiredView(source, R.id.ll_msg_send, "field 'llInput'"), R.id.ll_msg_send, "field 'llInput'");
        target.mFlipView = finder.castView(finder.findRequiredView(source, R.id.fv_main, "field 'mFlipView'"), R.id.fv_main, "field 'mFlipView'");
    }

    /**
     * Nulls each field that inject assigned, so the activity stops holding those views after
     * unbinding.
     */
    @Override public void reset(T target) {
        target.ivLeft = null;
        target.tvMid = null;
        target.tvRight = null;
        target.tbNormal = null;
        target.ivRight = null;
        target.etInput = null;
        target.tvSend = null;
        target.rlInput = null;
        target.llInput = null;
        target.mFlipView = null;
    }
}
