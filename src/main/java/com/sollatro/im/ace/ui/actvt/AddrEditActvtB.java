/*
 * Another address-edit screen on the same layout. It sets up its toolbar directly, handles four
 * inputs with no postcode, and writes the edited DAddress through TradeCenter.saveAddress. It
 * keeps no address field: the Intent's DAddress lives only in a final local captured by the
 * listeners. After the save call it shows success, posts a MainEvent with code 1002 to the default
 * EventBus and finishes. It ignores every incoming event.
 */
package com.sollatro.im.ace.ui.actvt;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.ace.util.StrUtils;
import com.sollatro.im.common.utils.VUtils;
import com.sollatro.im.common.listener.SimpleTextWatcher;
import com.sollatro.im.common.utils.SoftUtils;

import de.greenrobot.event.EventBus;

/**
 * 编辑地址
 */
public class AddrEditActvtB extends BaseActivityV1 {

    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @Optional
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @Optional
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;
    @InjectView(R.id.ll_name)
    LinearLayout llName;
    @InjectView(R.id.ll_mobile)
    LinearLayout llMobile;
    @InjectView(R.id.ll_area)
    LinearLayout llArea;
    @InjectView(R.id.ll_detail)
    LinearLayout llDetail;

    public TextView tvName;
    public TextView tvMobile;
    public TextView tvArea;
    public TextView tvDetail;
    public EditText etName, etMobile, etArea, etDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_addr_add;
    }

    @Override
    protected void initStage() {
        DAddress address = null;
        try {
            address = (DAddress) getIntent().getSerializableExtra("address");
        } catch (Throwable ignored) {
        }

        // Anonymous listeners can only capture a final local, and address is assigned inside the
        // try, so this copy is what the listeners use.
        final DAddress addressToSave = address;

        if (addressToSave == null) {
            SMsg.show("获取地址详情失败");
            finish();
        } else {
            // The back arrow, title and Save text are configured on the injected toolbar views
            // here rather than through setupTbA.
            ivLeft.setImageResource(R.mipmap.arrow_left);
            ivLeft.setVisibility(View.VISIBLE);
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the arrow blocks repeat taps while finishing.
                    v.setEnabled(false);
                    finish();
                    SoftUtils.hideSoftInput(AddrEditActvtB.this);
                }
            }, ivLeft);

            tvMid.setText("修改地址");
            tvMid.setVisibility(View.VISIBLE);
            tvRight.setText("保存");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setTextColor(ResUtils.getColorStateList(R.color.btn_green));
            // Save stays disabled until the watcher below finds all four inputs filled.
            tvRight.setEnabled(false);

            tvName = ButterKnife.findById(llName, R.id.tv_line_title);
            etName = ButterKnife.findById(llName, R.id.et_line_input);
            tvMobile = ButterKnife.findById(llMobile, R.id.tv_line_title);
            etMobile = ButterKnife.findById(llMobile, R.id.et_line_input);
            tvArea = ButterKnife.findById(llArea, R.id.tv_line_title);
            etArea = ButterKnife.findById(llArea, R.id.et_line_input);
            tvDetail = ButterKnife.findById(llDetail, R.id.tv_line_title);
            etDetail = ButterKnife.findById(llDetail, R.id.et_line_input);

            tvName.setText(StrUtils.formatLabel("收货人"));
            tvMobile.setText(StrUtils.formatLabel("手机号码"));
            tvArea.setText(StrUtils.formatLabel("选择地区"));
            tvDetail.setText(StrUtils.formatLabel("详细地址"));
            etName.setHint("名字");
            etMobile.setHint("输入手机号码");
            etArea.setHint("省、市、区");
            etDetail.setHint("街道门牌号");

            // The mobile input uses the number input class, unlike the phone class used in
            // AddrEditActvt.
            etMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            BindHelper.bindTextWatcher(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Save is enabled only when name, mobile, area and detail are all non-empty
                    // after trim. Clearing any one of them, or leaving only spaces, turns it off
                    // again.
                    if (etName.getText() != null && !TextUtils.isEmpty(etName.getText().toString().trim())
                            && etMobile.getText() != null && !TextUtils.isEmpty(etMobile.getText().toString().trim())
                            && etArea.getText() != null && !TextUtils.isEmpty(etArea.getText().toString().trim())
                            && etDetail.getText() != null && !TextUtils.isEmpty(etDetail.getText().toString().trim())) {
                        tvRight.setEnabled(true);
                    } else {
                        tvRight.setEnabled(false);
                    }
                }
            }, etName, etMobile, etArea, etDetail);

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving happens only while Settings.testMode is true; otherwise the tap has
                    // no effect.
                    if (Settings.testMode) {
                        // Only the mobile number is checked; if VUtils.isPhone rejects it,
                        // login_mobile_unformat is shown and nothing is saved.
                        if (!VUtils.isPhone(InputUtils.getText(etMobile))) {
                            SMsg.show(R.string.login_mobile_unformat);
                        } else {

                            // The four inputs are copied into the captured address; its other
                            // fields keep the values that came with the Intent.
                            addressToSave.setName(InputUtils.getText(etName));
                            addressToSave.setContact(InputUtils.getText(etMobile));
                            addressToSave.setNamepath(InputUtils.getText(etArea));
                            addressToSave.setStreet(InputUtils.getText(etDetail));

                            //保存

                            TradeCenter.saveAddress(addressToSave);

                            SMsg.show("保存成功");
                            // The success toast and this post follow the saveAddress call
                            // directly; 1002 is the code AddrEditActvt.dealEvent handles as a save
                            // result.
                            EventBus.getDefault().post(new MainEvent(1002));
                            finish();
                        }
                    }
                }
            }, tvRight);


            // These setText calls come after the watcher is attached, so they re-run the check and
            // can enable Save for a fully filled address.
            etName.setText(addressToSave.getName());
            etMobile.setText(addressToSave.getContact());//手机号码
            etArea.setText(addressToSave.getNamepath());//地址
            etDetail.setText(addressToSave.getStreet());//地址
        }
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    /**
     * Both event hooks are empty, so this screen does nothing with any MainEvent it receives.
     */
    @Override
    public void dealEvent(MainEvent evt) {
    }


    @Override
    public void onEventMainThread(MainEvent evt) {
    }
}
