/*
 * Lets the user edit a delivery address passed in the launching Intent as a Serializable "address"
 * extra, and saves it through AddressCenter.editAddress. initStage finds each row's title and
 * input, prefills them from the DAddress, and enables the toolbar's Save text only while all five
 * inputs are non-blank. Tapping the area row opens CityDFrag. A MainEvent with code 1004 replaces
 * the held DAddress and its area text, and code 1002 closes a save. Events reach dealEvent through
 * onEventMainThread, which logs any throwable instead of passing it on.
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
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.AddressCenter;
import com.sollatro.im.ace.data.entity.ProvinceBean;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.data.zone.DataManager;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.dfrag.CityDFrag;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.ace.util.StrUtils;
import com.sollatro.im.common.listener.SimpleTextWatcher;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.utils.VUtils;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑地址
 */
public class AddrEditActvt extends BaseActivityV1 {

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
    @InjectView(R.id.ll_postcode)
    LinearLayout llPostcode;

    /**
     * Each row container holds a tv_line_title and an et_line_input; initStage fills these fields
     * only when an address was received, so they stay null otherwise.
     */
    public TextView tvName;
    public TextView tvMobile;
    public TextView tvPostCode;
    public TextView tvArea;
    public TextView tvDetail;
    public EditText etName, etMobile, etPostcode, etDetail;
    /**
     * The area input is held as a TextView: its text is set from the DAddress and by event 1004,
     * and tapping it opens the picker.
     */
    public TextView etArea;

    /**
     * The address being edited: it is read from the Intent, may be replaced by event 1004, and
     * takes the form values when Save is tapped.
     */
    private DAddress mDAddress;

    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private List<Object> zoneList;

    @Override
    protected int getLayoutId() {
        // Same layout as AddrEditActvtB.
        return R.layout.actvt_addr_add;
    }

    @Optional
    @OnClick(R.id.iv_left)
    public void goBack(View view) {
        // Disabling the arrow blocks further taps while the activity finishes.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initStage() {
        try {
            // A missing extra gives null and a wrong type throws, which is swallowed, so both
            // cases end in the null branch below.
            mDAddress = (DAddress) getIntent().getSerializableExtra("address");
        } catch (Throwable ignored) {
        }

        if (mDAddress == null) {
            SMsg.show("获取地址详情失败");
            finish();
        } else {
            setupTbA(R.mipmap.arrow_left, "修改地址", "保存", 0);
            // Save starts disabled; the text watcher below turns it on once every input is filled.
            tvRight.setTextColor(ResUtils.getColorStateList(R.color.btn_green));
            tvRight.setEnabled(false);

            // Every row uses the same ids tv_line_title and et_line_input, so each lookup is
            // scoped to its own row container.
            tvName = ButterKnife.findById(llName, R.id.tv_line_title);
            etName = ButterKnife.findById(llName, R.id.et_line_input);
            tvMobile = ButterKnife.findById(llMobile, R.id.tv_line_title);
            etMobile = ButterKnife.findById(llMobile, R.id.et_line_input);
            tvArea = ButterKnife.findById(llArea, R.id.tv_line_title);
            etArea = ButterKnife.findById(llArea, R.id.et_line_input);
            tvDetail = ButterKnife.findById(llDetail, R.id.tv_line_title);
            etDetail = ButterKnife.findById(llDetail, R.id.et_line_input);
            tvPostCode = ButterKnife.findById(llPostcode, R.id.tv_line_title);
            etPostcode = ButterKnife.findById(llPostcode, R.id.et_line_input);

            tvName.setText(StrUtils.formatLabel("收货人"));
            tvMobile.setText(StrUtils.formatLabel("电话号码"));
            tvArea.setText(StrUtils.formatLabel("选择地区"));
            tvDetail.setText(StrUtils.formatLabel("详细地址"));
            tvPostCode.setText(StrUtils.formatLabel("邮政编码"));
            etName.setHint("名字");
            etMobile.setHint("输入手机号码");
            etDetail.setHint("街道门牌号");
            etPostcode.setHint("邮政编码");

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftUtils.hideSoftInput(AddrEditActvt.this);
                    // The picker dialog is shown under the tag tag_city and is given the current
                    // mDAddress.
                    CityDFrag.newInstance(mDAddress).show(getSupportFragmentManager(), "tag_city");
                }
            }, etArea);

            etPostcode.setInputType(InputType.TYPE_CLASS_NUMBER);
            etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
            BindHelper.bindTextWatcher(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Save is enabled only if all five inputs are non-empty after trimming. For
                    // example, a name of three spaces trims to "", so Save stays off. The check
                    // runs after an edit in any of the five fields.
                    if (etPostcode.getText() != null && !TextUtils.isEmpty(etPostcode.getText().toString().trim()) &&
                            etName.getText() != null && !TextUtils.isEmpty(etName.getText().toString().trim()) &&
                            etMobile.getText() != null && !TextUtils.isEmpty(etMobile.getText().toString().trim()) &&
                            etArea.getText() != null && !TextUtils.isEmpty(etArea.getText().toString().trim()) &&
                            etDetail.getText() != null && !TextUtils.isEmpty(etDetail.getText().toString().trim())) {
                        tvRight.setEnabled(true);
                    } else {
                        tvRight.setEnabled(false);
                    }
                }
            }, etName, etMobile, etArea, etDetail, etPostcode);

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the mobile number is validated. Empty shows contact_null, and a value
                    // VUtils.isPhone rejects shows contact_phone_unformat; in neither case is
                    // mDAddress touched.
                    String mobileStr = InputUtils.getText(etMobile);
                    if (TextUtils.isEmpty(mobileStr)) {
                        SMsg.show(R.string.contact_null);
                    } else if (!VUtils.isPhone(mobileStr)) {
                        SMsg.show(R.string.contact_phone_unformat);
                    } else {

                        mDAddress.setName(InputUtils.getText(etName));
                        mDAddress.setContact(mobileStr);


                        mDAddress.setNamepath(InputUtils.getText(etArea));
                        mDAddress.setStreet(InputUtils.getText(etDetail));
                        mDAddress.setPostcode(InputUtils.getText(etPostcode));

                        // Province, city and area are not read from the form; they stay as
                        // mDAddress holds them, and event 1004 may have replaced that object.
                        mDAddress.setProvince(mDAddress.getProvince());
                        mDAddress.setCity(mDAddress.getCity());
                        mDAddress.setArea(mDAddress.getArea());

                        // The progress shown here is hidden when the code 1002 event arrives; the
                        // activity stays open until that event reports success.
                        showPro(true);
                        AddressCenter.editAddress(mDAddress);
                    }
                }
            }, tvRight);

            // These setText calls come after the watcher is attached, so they re-run the check and
            // an address with all five values opens with Save enabled.
            etMobile.setText(mDAddress.getContact());//手机号码
            etArea.setText(mDAddress.getNamepath());//地址
            etArea.setTextColor(ResUtils.getColor(R.color.v1_black));
            etDetail.setText(mDAddress.getStreet());
            etPostcode.setText(mDAddress.getPostcode());
            etName.setText(mDAddress.getName());
            SoftUtils.showSoftInput(etName);
        }
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    public void dealEvent(MainEvent evt) {
        switch (evt.getCode()) {
            // Save result: progress is hidden either way. Success shows a toast and finishes;
            // failure shows the event's message and keeps the form open.
            case 1002:

                showPro(false);
                if (evt.isSuccess()) {
                    SMsg.show("保存地址成功");
                    finish();
                } else {
                    SMsg.show(evt.getMessage());
                }
                break;
            case 1004:

                // The event data replaces the whole DAddress, so its non-form fields such as
                // province, city and area are used on the next save, while the typed inputs are
                // copied over it at that time.
                mDAddress = (DAddress) evt.getData();
                etArea.setText(mDAddress.getNamepath());
                etArea.setTextColor(ResUtils.getColor(R.color.v1_black));

                break;
        }
    }


    @Override
    public void onEventMainThread(MainEvent evt) {
        // Only events that canDeal accepts are handled. A throwable from dealEvent, such as a
        // ClassCastException when 1004 data is not a DAddress, is logged and dropped.
        if (canDeal(evt)) {
            try {
                dealEvent(evt);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves without saving, hiding the keyboard first.
        SoftUtils.hideSoftInput(this);
        finish();
    }

    private DataManager dbHelper;

    @Override
    protected void onDestroy() {
        // dbHelper is closed only when one is held, after the superclass teardown.
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
