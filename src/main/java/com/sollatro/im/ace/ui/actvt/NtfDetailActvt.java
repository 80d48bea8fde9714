/*
 * Shows one notification received through the intent and lets the user post a reply to it.
 * initStage reads the NtfBase stored under "ntfbase". If the NtfBase is missing, the screen shows
 * an error and closes. Otherwise it wires the send button and fills in the title, content, avatar
 * and cover. Sending disables the button and hands the text to BoardCenter tagged with event code
 * 1704. The outcome comes back later as a MainEvent, which dealEvent handles by re-enabling the
 * button and closing the screen on success. mNtcBase is set once in initStage and is then read by
 * bindSend, updatePage and the send click handler.
 */
package com.sollatro.im.ace.ui.actvt;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.BoardCenter;
import com.sollatro.im.ace.data.table.NtfBase;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;
import com.apkfuns.logutils.LogUtils;

public class NtfDetailActvt extends BaseActivityV1 implements MenuUtils.MenuActvt {

    @Optional @InjectView(R.id.bre_main) BoxRv breMain;
    @Optional @InjectView(R.id.iv_left) ImageView ivLeft;
    @Optional @InjectView(R.id.tv_mid) TextView tvMid;
    @Optional @InjectView(R.id.iv_right) ImageView ivRight;
    @Optional @InjectView(R.id.tv_right) TextView tvRight;
    @Optional @InjectView(R.id.tb_normal) RelativeLayout tbNormal;
    @InjectView(R.id.riv_avatar) RoundedImageView rivAvatar;
    @InjectView(R.id.tv_name) TextView tvName;
    @InjectView(R.id.tv_sign) TextView tvSign;
    @InjectView(R.id.iv_refer) ImageView ivRefer;
    @InjectView(R.id.sv_normal) ScrollView svNormal;
    @InjectView(R.id.et_input_inpage) EditText etInputInpage;
    @InjectView(R.id.tv_send_inpage) TextView tvSendInpage;
    @InjectView(R.id.rl_input) RelativeLayout rlInput;
    @InjectView(R.id.ll_input_inpage) LinearLayout llInputInpage;

    /**
     * Holds the notification being shown. It stays null if the intent extra is absent or cannot be
     * cast, and in that case the screen finishes before anything reads it.
     */
    private NtfBase mNtcBase;

    /**
     * Events reach dealEvent only when canDeal accepts them. dealOnEvent performs the actual
     * dispatch.
     */
    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event))
            dealOnEvent(event);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            // 1704 is the same code that the send button passes to BoardCenter, so this case
            // handles the result of this screen's own reply request.
            case 1704:
                // Events are filtered by comparing against the current uid, which was also passed
                // when sending the reply.
                if (BusUtils.matchesName(event, DrawApp.get().getUid())) {
                    // The button is re-enabled before checking success, because the click handler
                    // disabled it and a failed reply must be retryable.
                    tvSendInpage.setEnabled(true);
                    if (event.isSuccess()) {
                        SMsg.show("回复留言成功");
                        etInputInpage.setText("");
                        SoftUtils.hideSoftInput(this);
                        // On success the input is cleared and the keyboard hidden before closing,
                        // so no soft keyboard is left over the previous screen.
                        finish();
                    } else {
                        // On failure the typed text stays in place and the screen stays open, so
                        // the user can send it again.
                        SMsg.show(event.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_ntf_detail;
    }

    @Optional @OnClick(R.id.iv_left) public void goBack(View v) {
        // Disabling the arrow blocks a second tap while finish is still taking effect.
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "详情");
        // Throwable is caught so that a bad or mismatched extra only gets logged. mNtcBase then
        // stays null and the check below closes the screen.
        try {
            mNtcBase = (NtfBase) getIntent().getSerializableExtra("ntfbase");
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        if (mNtcBase == null) {
            SMsg.show("获取通知信息失败");
            finish();
        } else {
            // bindSend runs before updatePage. Both are only reached with a non-null notification,
            // although each checks again for itself.
            bindSend();
            updatePage();
        }
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        finish();
    }

    private void bindSend() {
        if (mNtcBase != null) {
            // The hint shows the notification title after a reply prefix. For a title "Hi", the
            // hint reads "回复Hi".
            etInputInpage.setHint("回复" + mNtcBase.getTitle());
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled first so that a double tap cannot send the same reply
                    // twice. It is re-enabled either right below for empty input or by dealEvent
                    // when the result arrives.
                    v.setEnabled(false);
                    String input = InputUtils.getText(etInputInpage);
                    // TextUtils.isEmpty treats both null and "" as empty, so nothing is sent
                    // without text.
                    if (TextUtils.isEmpty(input)) {
                        SMsg.show(getString(R.string.msg_noinput));
                        v.setEnabled(true);
                    } else {
                        User user = mNtcBase.getUserObj();
                        if (user != null) {
                            user.getId();
                        }
                        // The reply is tied to the notification's object id and the current uid,
                        // and code 1704 routes the response back to dealEvent.
                        BoardCenter.replyToBoardMessageWithType(input, mNtcBase.getObjid(), DrawApp.get().getUid(), 1704);
                    }
                }
            }, tvSendInpage);
        }
    }

    private void updatePage() {
        if (mNtcBase != null) {
            tvName.setText(mNtcBase.getTitle());
            tvSign.setText(mNtcBase.getContent());
            // The user is final so the click listener can capture it. Without a user there is
            // neither an avatar image nor a link to a profile.
            final User user = mNtcBase.getUserObj();
            if (user != null) {
                GlideUtils.loadUrlAvatar(user.getAvatar(), rivAvatar, this);
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageUtils.startHome(user, NtfDetailActvt.this);
                    }
                }, rivAvatar);
            }
            // The cover view is shown only when a cover URL exists. GONE, unlike INVISIBLE, also
            // removes the space the image would take up.
            if (!TextUtils.isEmpty(mNtcBase.getCover())) {
                GlideUtils.loadUrlCover(mNtcBase.getCover(), ivRefer, this);
                ivRefer.setVisibility(View.VISIBLE);
            } else {
                ivRefer.setVisibility(View.GONE);
            }
        }
    }

}
