/*
 * Edits the current user's nickname. setupTb wires up the toolbar: the save text starts disabled,
 * a text watcher on etName enables it only while the field has content, and a tap passes the text
 * to UserCenter.updateNickname. The result comes back as a bus event with code 6005. That event
 * shows a message and, on success, hides the keyboard and closes the screen.
 */
package com.sollatro.im.ace.ui.actvt;

import android.text.Editable;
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
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.toolbar.TbUtils;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.common.listener.SimpleTextWatcher;
import com.sollatro.im.common.utils.SoftUtils;

public class InfoNameActvt extends BaseActivityV1 {

    @InjectView(R.id.iv_left)
    ImageView      ivLeft;
    @InjectView(R.id.tv_mid)
    TextView       tvMid;
    @InjectView(R.id.tv_right)
    @Optional
    TextView       tvRight;
    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;
    @InjectView(R.id.iv_right)
    @Optional
    ImageView      ivRight;
    @InjectView(R.id.et_name)
    EditText       etName;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_info_name;
    }

    @Override
    protected void initStage() {
        this.setupTb(R.mipmap.arrow_left, "昵称", "保存", 0);
    }

    private void setupTb(int left, String mid, String right, int rightRes) {
        TbUtils.setup(left, mid, right, rightRes, this.ivLeft, this.ivRight, this.tvMid, this.tvRight);
        // tvRight is used directly here even though its binding is optional, so the tb_normal
        // toolbar layout must provide tv_right.
        this.tvRight.setTextColor(ResUtils.getColor(R.color.btn_green));
        this.tvRight.setEnabled(false);
        BindHelper.bindTextWatcher(new SimpleTextWatcher() { // 有内容时才可保存
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The check runs after every edit, so clearing the field disables save again and
                // typing re-enables it.
                if (InputUtils.isNotEmpty(etName)) {
                    tvRight.setEnabled(true);
                } else {
                    tvRight.setEnabled(false);
                }
            }
        }, this.etName);

        BindHelper.bindClick(new View.OnClickListener() { // 保存昵称
            @Override
            public void onClick(View view) {
                UserCenter.updateNickname(InputUtils.getText(etName));
            }
        }, this.tvRight);

        // The text is set after the watcher is bound, so a non-empty prefilled nickname already
        // enables save; an empty one leaves it disabled.
        this.etName.setText(DrawApp.get().getCurrentUser().getNickname());
        SoftUtils.showSoftInput(this.etName);
    }

    @Override
    protected void initTb() {
        this.setToolbar(R.layout.tb_normal);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Throwables from dealEvent are dropped here without logging.
        if (canDeal(event)) {
            try {
                this.dealEvent(event);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 6005:// 更新昵称
                // On failure the screen stays open with the input kept and shows the event's
                // message.
                if (event.isSuccess()) {
                    SMsg.show("保存昵称成功");
                    SoftUtils.hideSoftInput(this);
                    this.finish();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
        }
    }

    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View view) {
        // Disabling the view first stops a second tap from running goBack again while the activity
        // finishes.
        view.setEnabled(false);
        this.finish();
        SoftUtils.hideSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        SoftUtils.hideSoftInput(this);
    }
}
