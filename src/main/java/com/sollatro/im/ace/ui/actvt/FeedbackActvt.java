/*
 * Collects feedback text and contact details and sends them through UserCenter. The send button in
 * the toolbar is enabled only while both fields hold non-blank text. A tap on the phone line
 * starts a call. The result comes back as event 6018, which closes the page on success or shows
 * the error message.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.common.listener.SimpleTextWatcher;
import com.sollatro.im.common.utils.SoftUtils;

/**
 * 意见反馈
 */
public class FeedbackActvt extends BaseActivityV1 {
    @InjectView(R.id.iv_left) ImageView ivLeft;
    @InjectView(R.id.tv_mid) TextView tvMid;
    @Optional @InjectView(R.id.tv_right) TextView tvRight;
    @Optional @InjectView(R.id.iv_right) ImageView ivRight;
    @InjectView(R.id.tb_normal) RelativeLayout tbNormal;
    @InjectView(R.id.et_content) EditText etContent;
    @InjectView(R.id.et_contact) EditText etContact;
    @InjectView(R.id.tv_contact) TextView tvContact;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_feedback;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        // The toolbar views are set up by hand here: back arrow, title, and a green "发送" send
        // action.
        ivLeft.setImageResource(R.mipmap.arrow_left);
        ivLeft.setVisibility(View.VISIBLE);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                SoftUtils.hideSoftInput(FeedbackActvt.this);
                finish();
            }
        }, ivLeft);

        tvMid.setText("意见反馈");
        tvMid.setVisibility(View.VISIBLE);
        tvRight.setText("发送");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(ResUtils.getColorStateList(R.color.btn_green));
        // Send starts disabled and is turned on only by the text watcher below.
        tvRight.setEnabled(false);

        etContent.setHint("遇到顺心的不顺心的都来这里吐槽吧^_^");
        etContact.setHint("你的联系方式（QQ/微信/电话/邮箱）");
        tvContact.setText("电话吐槽 000-55501234");

        BindHelper.bindTextWatcher(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Both fields are trimmed, so whitespace-only input counts as empty. For example,
                // a contact of "  " with any content keeps send disabled.
                if (etContact.getText() != null && !TextUtils.isEmpty(etContact.getText().toString().trim())
                            && etContent.getText() != null && !TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    tvRight.setEnabled(true);
                } else {
                    tvRight.setEnabled(false);
                }
            }
        }, etContact, etContent);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text of both fields. The outcome arrives as event 6018 in dealEvent.
                UserCenter.sendFeedback(InputUtils.getText(etContent), InputUtils.getText(etContact));
            }
        }, tvRight);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials straight away without the dialer confirming, which on Android
                // needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-55501234"));
                startActivity(intent);
            }
        }, tvContact);
    }

    @Optional
    @OnClick(R.id.iv_left)
    public void goBack(final View view) {
        // Disabling the view stops repeated taps, and the keyboard is hidden before the page
        // closes.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Each bus event goes to the base class's dealOnEvent.
        dealOnEvent(event);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            // On success, shows a toast, hides the keyboard and closes the page. On failure, only
            // the event's message is shown and the input is kept.
            case 6018:
                if (event.isSuccess()){
                    SMsg.show("发送反馈成功");
                    SoftUtils.hideSoftInput(this);
                    finish();
                }else SMsg.show(event.getMessage());
                break;
        }
    }
}
