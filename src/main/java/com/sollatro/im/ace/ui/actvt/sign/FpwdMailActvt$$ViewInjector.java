/*
 * Binds the views of FpwdMailActvt's layout to its fields by resource id, and clears them again.
 * inject looks up each required view in source through the ButterKnife finder, casts it to the
 * field's declared type and assigns it. reset sets the same twelve fields back to null, so the
 * activity no longer holds references to those views.
 */
package com.sollatro.im.ace.ui.actvt.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;
import com.sollatro.im.common.widget.MLFButton;

public class FpwdMailActvt$$ViewInjector<T extends FpwdMailActvt> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with the quoted field description when an id is absent from source,
     * so the layout must contain every listed id. castView checks the found view against the
     * field's type; for example, btn_main must be an MLFButton.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.logoTitle = finder.castView(finder.findRequiredView(source, R.id.logo_title, "field 'logoTitle'"), R.id.logo_title, "field 'logoTitle'");
        target.etLogin0 = finder.castView(finder.findRequiredView(source, R.id.et_login0, "field 'etLogin0'"), R.id.et_login0, "field 'etLogin0'");
        target.etLogin1 = finder.castView(finder.findRequiredView(source, R.id.et_login1, "field 'etLogin1'"), R.id.et_login1, "field 'etLogin1'");
        target.btnMain = finder.castView(finder.findRequiredView(source, R.id.btn_main, "field 'btnMain'"), R.id.btn_main, "field 'btnMain'");
        target.tvOption0 = finder.castView(finder.findRequiredView(source, R.id.tv_option0, "field 'tvOption0'"), R.id.tv_option0, "field 'tvOption0'");
        target.tvOption1 = finder.castView(finder.findRequiredView(source, R.id.tv_option1, "field 'tvOption1'"), R.id.tv_option1, "field 'tvOption1'");
        target.llForm = finder.castView(finder.findRequiredView(source, R.id.ll_form, "field 'llForm'"), R.id.ll_form, "field 'llForm'");
        target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
        target.tvCap = finder.castView(finder.findRequiredView(source, R.id.tv_cap, "field 'tvCap'"), R.id.tv_cap, "field 'tvCap'");
        target.rlPage = finder.castView(finder.findRequiredView(source, R.id.rl_page, "field 'rlPage'"), R.id.rl_page, "field 'rlPage'");
        target.rlPwd = finder.castView(finder.findRequiredView(source, R.id.rl_pwd, "field 'rlPwd'"), R.id.rl_pwd, "field 'rlPwd'");
        // line1 is declared as a plain View, so it is assigned directly without going through
        // castView.
        target.line1 = (View) finder.findRequiredView(source, R.id.line1, "field 'line1'");
    }

    /**
     * Must clear exactly the fields that inject sets. A field added to inject but not here would
     * keep its view referenced after reset.
     */
    @Override
    public void reset(T target) {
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
        target.rlPwd = null;
        target.line1 = null;
    }
}
