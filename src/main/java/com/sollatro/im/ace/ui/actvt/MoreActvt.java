/*
 * Builds a settings screen. Its toolbar arrow closes the activity, and four rows lead to logout,
 * cache clearing, feedback and an about page. initStage expects the injected fields to be bound,
 * then sets the texts and attaches click handlers through BindHelper. Logout asks for confirmation
 * in an action sheet held in sheetDialog, then logs the app out, opens LoginActvt and finishes.
 * Cache clearing runs off the main thread, and both bus event callbacks are empty.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.image.StoreUtils;
import com.sollatro.im.ace.ui.actvt.sign.LoginActvt;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.ace.util.ThreadUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;

public class MoreActvt extends BaseActivityV1 implements MenuUtils.MenuActvt {

    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    /**
     * This field is optional, so it may stay null, yet initStage calls it without a null check, so
     * the screen's layout must supply tv_right.
     */
    @InjectView(R.id.tv_right)
    @Optional
    TextView tvRight;
    @InjectView(R.id.iv_right)
    @Optional
    ImageView ivRight;


    @InjectView(R.id.tv_clear)
    TextView tvClear;
    @InjectView(R.id.tv_feedback)
    TextView tvFeedback;
    @InjectView(R.id.tv_logout)
    TextView tvLogout;
    @InjectView(R.id.tv_about)
    TextView tvAbout;

    /**
     * The current logout sheet, kept so that a repeated tap can dismiss the previous sheet before
     * a new one is built.
     */
    private ActionSheetDialog sheetDialog;

    @Override
    protected int getLayoutId() {
        // The content layout only; the toolbar layout is set separately in initTb.
        return R.layout.actvt_more;
    }

    @Override
    protected void initStage() {

        ivLeft.setImageResource(R.mipmap.arrow_left);
        ivLeft.setVisibility(View.VISIBLE);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the arrow before finishing ignores further taps while the activity
                // closes.
                v.setEnabled(false);
                MoreActvt.this.finish();
            }
        }, ivLeft);

        tvMid.setText("设置");
        tvMid.setVisibility(View.VISIBLE);
        tvRight.setText("明细");
        // The right-side text is set but hidden, so the toolbar shows only the arrow and the
        // title.
        tvRight.setVisibility(View.GONE);


        tvAbout.setText("关于我们");
        tvClear.setText("清除缓存");
        tvFeedback.setText("意见反馈");
        tvLogout.setText("退出登录");

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the sheet from an earlier tap so that sheets do not pile up; on the
                // first tap the field is still null.
                DealUtils.dismiss(sheetDialog);
                sheetDialog = new ActionSheetDialog(MoreActvt.this)
                        .builder()
                        .setTitle("退出后不删除任何历史数据，下次登录依然可以使用本账号")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Order matters here: app state is logged out before the login
                                // screen starts, and finish removes this screen so Back does not
                                // return to it.
                                DrawApp.get().logout();
                                MoreActvt.this.startActivity(new Intent(MoreActvt.this, LoginActvt.class));
                                MoreActvt.this.finish();
                            }
                        })
                        .show();
            }
        }, tvLogout);

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing disk caches is file work, so it is moved off the main thread on which
                // the click arrives.
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported only when both clears ran; a failure is only logged.
                        try {
                            StoreUtils.clearDiskCache(MoreActvt.this);
                            // Glide requires clearDiskCache to be called off the main thread, and
                            // the background runnable ensures that.
                            Glide.get(MoreActvt.this).clearDiskCache();
                            SMsg.show("清除缓存成功");
                        } catch (Throwable e) {
                            LogUtils.e(e);
                        }
                    }
                });

            }
        }, tvClear);

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback and about rows only open their screens and leave this activity on
                // the back stack.
                MoreActvt.this.startActivity(new Intent(MoreActvt.this, FeedbackActvt.class));
            }
        }, tvFeedback);

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActvt.this.startActivity(new Intent(MoreActvt.this, AboutActvt.class));
            }
        }, tvAbout);

    }

    @Override
    protected void initTb() {
        // Installs the normal toolbar layout, which holds the arrow, title and right-side views
        // bound above.
        setToolbar(R.layout.tb_normal);
    }

    /**
     * Left empty: this screen acts on no bus events.
     */
    @Override
    public void onEventMainThread(MainEvent event) {

    }

    @Override
    public void dealEvent(MainEvent event) {

    }
}
