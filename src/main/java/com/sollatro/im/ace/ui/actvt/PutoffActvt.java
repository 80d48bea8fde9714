/*
 * Runs the withdrawal screen: it fills four labelled input rows for account, real name, phone
 * number and amount, validates them when btnPutoff is clicked and hands the trimmed values to
 * WalletCenter.withdraw. That call returns no outcome; it arrives later as a MainEvent, and
 * dealEvent closes the screen on a successful code 1803 or shows the event's message otherwise.
 * initStage reads llAct, llRname, llContact and llAmount, so the injected fields must be set
 * before it runs.
 */
package com.sollatro.im.ace.ui.actvt;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.WalletCenter;
import com.sollatro.im.ace.data.entity.ActInfo;
import com.sollatro.im.ace.data.sp.SpAct;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.NumUtils;
import com.sollatro.im.ace.util.StrUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.utils.VUtils;

import info.hoang8f.widget.FButton;

/**
 * 提现界面
 */
public class PutoffActvt extends BaseActivityV1 {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    /**
     * Optional: stays null when the toolbar layout has no right-hand text view.
     */
    @Optional
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @Optional
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;

    /**
     * Not injected, because every row reuses the ids tv_line_title and et_line_input; a lookup
     * from the activity would return only the first match, so initStage searches inside each row
     * container.
     */
    public TextView tvAct;
    public TextView tvRname;
    public TextView tvContact;
    public TextView tvAmount;
    public EditText etAct;
    public EditText etRname;
    public EditText etContact;
    public EditText etAmount;

    @InjectView(R.id.ll_act)
    LinearLayout llAct;
    @InjectView(R.id.ll_rname)
    LinearLayout llRname;
    @InjectView(R.id.ll_contact)
    LinearLayout llContact;

    @InjectView(R.id.ll_amount)
    LinearLayout llAmount;

    @InjectView(R.id.btn_putoff)
    FButton btnPutoff;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_putoff;
    }

    @Optional
    @OnClick(R.id.iv_left)
    public void goBack(View v) {
        // Disabling the arrow keeps a second tap from calling finish again while the screen
        // closes.
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "提现");

        // The account info is used only for the balance shown in the amount hint.
        ActInfo actInfo = SpAct.getActInfo();

        // Each lookup is scoped to one row container, which is what tells the four identical row
        // layouts apart.
        tvAct = ButterKnife.findById(llAct, R.id.tv_line_title);
        tvRname = ButterKnife.findById(llRname, R.id.tv_line_title);
        tvContact = ButterKnife.findById(llContact, R.id.tv_line_title);
        tvAmount = ButterKnife.findById(llAmount, R.id.tv_line_title);

        etAct = ButterKnife.findById(llAct, R.id.et_line_input);
        etRname = ButterKnife.findById(llRname, R.id.et_line_input);
        etContact = ButterKnife.findById(llContact, R.id.et_line_input);
        etAmount = ButterKnife.findById(llAmount, R.id.et_line_input);

        tvAct.setText(StrUtils.formatLabel("支付宝"));
        tvRname.setText(StrUtils.formatLabel("真实姓名"));
        tvContact.setText(StrUtils.formatLabel("电话号码"));
        tvAmount.setText(StrUtils.formatLabel("提现金额"));

        etAct.setHint("请输入你的支付宝账号");
        etRname.setHint("请输入你的真实姓名");
        etContact.setHint("请输入你的电话号码");
        etAmount.setHint("最多可提现金额\uffe5" + actInfo.getBalanceDisplay());

        etContact.setInputType(InputType.TYPE_CLASS_PHONE);
        // Numeric keyboard with a decimal point and no sign flag, so the keyboard offers no minus
        // sign.
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time: account, name, phone present, phone format, amount present, amount above
        // zero.
        BindHelper.bindClick(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     if (!InputUtils.isNotEmpty(etAct)) {
                                         SMsg.show(R.string.trade_act_null);
                                         return;
                                     }
                                     if (!InputUtils.isNotEmpty(etRname)) {
                                         SMsg.show(R.string.trade_rname_null);
                                         return;
                                     }
                                     if (!InputUtils.isNotEmpty(etContact)) {
                                         SMsg.show(R.string.contact_null);
                                         return;
                                     }
                                     // The phone is trimmed before the format check, and the same
                                     // trimmed text is what gets submitted.
                                     if (!VUtils.isPhone(etContact.getText().toString().trim())) {
                                         SMsg.show(R.string.contact_phone_unformat);
                                         return;
                                     }
                                     if (!InputUtils.isNotEmpty(etAmount)) {
                                         SMsg.show(R.string.trade_amount_null);
                                         return;
                                     }
                                     double amount = NumUtils.toDouble(etAmount.getText().toString().trim());
                                     // An amount of zero or less is rejected with the same message
                                     // as an empty field.
                                     if (amount <= 0) {
                                         SMsg.show(R.string.trade_amount_null);
                                         return;
                                     }
                                     // Nothing is returned here; the screen closes only when
                                     // dealEvent sees a successful 1803 event.
                                     WalletCenter.withdraw(amount,
                                             etAct.getText().toString().trim(),
                                             etRname.getText().toString().trim(),
                                             etContact.getText().toString().trim());
                                 }
                             }
                , btnPutoff);
    }

    /**
     * Hides the keyboard and finishes directly instead of calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        finish();
    }

    /**
     * Events pass through canDeal and then go to dealOnEvent, not straight to dealEvent as in
     * PutonActvt.
     */
    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event))
            dealOnEvent(event);
    }

    @Override
    public void dealEvent(MainEvent event) {
        // Only code 1803 is handled; other codes have no effect. A failed event shows its own
        // message and leaves the form open for another try.
        switch (event.getCode()) {
            case 1803: {
                if (event.isSuccess()) {
                    SMsg.show("提现成功");
                    SoftUtils.hideSoftInput(this);
                    finish();
                } else {
                    SMsg.show(event.getMessage());
                }
            }
            break;
        }
    }
}
