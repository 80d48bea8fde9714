/*
 * Shows another user's message board. The title comes from the nickname extra, and a board
 * fragment built from the serialized user extra fills fl_content. The uid extra, kept in mUid,
 * tags the event posted from the right icon and decides which code 6004 events refresh the title
 * from the database. Both back paths hide the keyboard and finish the activity.
 */
package com.sollatro.im.ace.ui.actvt;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.frag.BoardFragBase;
import com.sollatro.im.ace.ui.toolbar.TbUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;

import com.apkfuns.logutils.LogUtils;
import de.greenrobot.event.EventBus;

public class HomeActvt extends BaseActivityV1 {

    /**
     * uid
     */
    private long mUid = 0L;

    @InjectView(R.id.iv_left)
    ImageView     ivLeft;
    @InjectView(R.id.tv_mid)
    TextView      tvMid;
    @InjectView(R.id.tv_right)
    @Optional
    TextView      tvRight;
    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;
    @InjectView(R.id.iv_right)
    @Optional
    ImageView     ivRight;
    private ActionSheetDialog sheetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_home;
    }

    @Override
    protected void initStage() {
        // The title is the nickname extra plus a fixed suffix, with "-" in its place when the
        // extra is absent. The right side gets no text, only the left_more icon.
        this.setupTb(
                R.mipmap.arrow_left,
                (getIntent().getStringExtra("nickname") != null ? getIntent().getStringExtra("nickname") : "-") + "的留言板",
                null,
                R.mipmap.left_more
        );
        this.mUid = getIntent().getLongExtra("uid", 0L);
        BoardFragBase boardFragBase = BoardFragBase.newInstance((UserBase) getIntent().getSerializableExtra("user"));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, boardFragBase, "board_other");
        // Allowing state loss means this commit does not throw if the activity state was already
        // saved, but the fragment add may then be lost on restore.
        transaction.commitAllowingStateLoss();

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 7003 carries BusUtils.join(mUid) as its identifier; this class does not
                // handle that code itself.
                EventBus.getDefault().post(new MainEvent(BusUtils.join(mUid), 7003));
            }
        }, this.ivRight);
    }

    @Override
    protected void initTb() {
        this.setToolbar(R.layout.tb_ic_ic);
    }

    private void setupTb(int left, String mid, String right, int rightRes) {
        TbUtils.setup(left, mid, right, rightRes, this.ivLeft, this.ivRight, this.tvMid, this.tvRight);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event)) {
            try {
                this.dealEvent(event);
            } catch (Throwable e) {
                // Failures are logged and swallowed so they stay inside this callback.
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 6004:
                // Only 6004 events that name this screen's uid refresh the page; all others are
                // ignored.
                if (BusUtils.matchesName(event, mUid)) {
                    this.updatePage();
                }
        }
    }

    private void updatePage() {
        // Reads the user row whose id equals mUid; if there is none, the title keeps its current
        // text.
        User user = new UserDao().queryOneByAttr("id", this.mUid);
        if (user != null) {
            this.tvMid.setText(user.getNickname() + "的留言板");
        }
    }

    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View view) {
        // Disabling the view first stops a second tap from running goBack again while the activity
        // finishes.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        this.finish();
    }
}
