/*
 * Shows one diary entry passed in the launching Intent under "diary": its image, title, like and
 * comment counts, and like, comment, share and more actions. initStage reads the entry and binds
 * the listeners only when it is non-null. updatePage copies the entry into the views and runs
 * again whenever a fresher copy is loaded. Actions call the data centers or post MainEvent codes.
 * Events come in through onEventMainThread and are answered by code in dealEvent. mAlbum is the
 * state all these handlers share.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.dao.DiaryDao;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.feature.interfc.ShareDeal;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.dfrag.ShareFrag;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.ace.umeng.ShareListener;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

/**
 * 日记详情页面
 */
public class DiaryDetailActvt extends BaseActivityV1 implements ShareDeal, ShareListener {
    @InjectView(R.id.iv_left) ImageView ivLeft;
    @InjectView(R.id.tv_mid) TextView tvMid;
    /**
     * tvRight and ivRight are optional bindings and may be null if the toolbar layout has no such
     * views.
     */
    @Optional @InjectView(R.id.tv_right) TextView tvRight;
    @InjectView(R.id.tb_normal) RelativeLayout tbNormal;
    @Optional @InjectView(R.id.iv_right) ImageView ivRight;
    @InjectView(R.id.iv_photo) ImageView ivPhoto;
    @InjectView(R.id.iv_up) LikeButton ivUp;
    @InjectView(R.id.iv_comment) ImageView ivComment;
    @InjectView(R.id.iv_share) ImageView ivShare;
    @InjectView(R.id.iv_more) ImageView ivMore;
    @InjectView(R.id.rl_action) RelativeLayout rlAction;
    @InjectView(R.id.tv_memo) TextView tvMemo;
    @InjectView(R.id.tv_up_num) TextView tvUpNum;
    @InjectView(R.id.tv_commnet_num) TextView tvCommnetNum;

    /**
     * A single social share controller under the key "myshare". getController exposes it to
     * ShareDeal callers, and onActivityResult forwards sign-on results to the same instance.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("myshare");
    /**
     * Kept so that showMore can dismiss an earlier sheet before building a new one.
     */
    private ActionSheetDialog sheetDialog;
    private ShareContent shareContent;
    /**
     * The entry on display. It is replaced by a fresh database copy when event 5012 succeeds.
     */
    private Diary mAlbum;


    @Override
    protected int getLayoutId() {
        return R.layout.actvt_diary_detail;
    }

    @Optional
    @OnClick(R.id.iv_left)
    public void goBack(final View view) {
        // Disabling the view stops a second tap from calling finish again while the page closes.
        // The keyboard is hidden first so it does not linger over the previous screen.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }


    @Override
    public void onBackPressed() {
        // Same close path as goBack, but without a view to disable.
        SoftUtils.hideSoftInput(this);
        finish();
    }


    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "详情", null, 0);
        // Any failure while reading the extra or binding is caught as Throwable and logged, so the
        // page stays open, perhaps only partly set up, instead of crashing.
        try {
            mAlbum = (Diary) getIntent().getSerializableExtra("diary");
            // With no entry only a toast appears. No listeners are bound and the views stay empty.
            if (mAlbum == null) SMsg.show("获取作品信息失败");
            else {
                GlideUtils.loadUrlNoFade(mAlbum.getSimg(), ivPhoto, this);
                updatePage();
                // The like flow is guarded by isUped, so repeat callbacks do nothing. For example,
                // with isUped false the user sees a toast, the button turns liked and disabled,
                // the flag becomes true, and AlbumCenter.like is sent once. The like count text is
                // not changed here; it changes only when updatePage runs again.
                ivUp.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton button) {
                        if (!mAlbum.isUped()) {
                            SMsg.show("点赞成功");
                            ivUp.setLiked(true);
                            ivUp.setEnabled(false);
                            mAlbum.setUped(true);
                            AlbumCenter.like(mAlbum.getId());
                        }
                    }

                    // Left empty: once liked, the button is disabled, so unliking from this screen
                    // is not handled.
                    @Override
                    public void unLiked(LikeButton button) {
                    }
                });
                // Tapping the like count opens the list of likers and passes the entry under
                // "album".
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DiaryDetailActvt.this, AlbumLikeListActvt.class)
                                .putExtra("album", mAlbum));
                    }
                }, tvUpNum);
                // The comment count and the comment icon share one listener that opens the comment
                // list for this entry.
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DiaryDetailActvt.this, AlbumCmtListActvt.class)
                                .putExtra("album", mAlbum));
                    }
                }, new View[]{tvCommnetNum, ivComment});
                // Share does not open the dialog directly. It posts event 3009 with a ShareContent
                // built from the entry, and the 3009 branch of dealEvent shows ShareFrag from that
                // payload.
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareContent shareContent = new ShareContent(mAlbum);
                        EventBus.getDefault().post(new MainEvent(3009, shareContent));
                    }
                }, new View[]{ivShare, ivMore});
                // ivMore is bound to the action sheet as well.
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMore();
                    }
                }, ivMore);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }


    /**
     * Builds a fresh cancellable action sheet each time. The owner of the entry gets edit and
     * delete; anyone else gets private message and report.
     */
    private void showMore() {
        DealUtils.dismiss(sheetDialog);
        sheetDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // Ownership is decided by comparing the entry's creator with the app's current uid using
        // ==.
        if (mAlbum.getCreator() == DrawApp.get().getUid()) {
            sheetDialog.addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Normal, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Edit wraps the entry in a DiaryRough and hands it to DiaryAddActvt under
                    // "diaryrough".
                    DiaryRough rough = new DiaryRough();
                    rough.setDiary(mAlbum);
                    startActivity(new Intent(DiaryDetailActvt.this, DiaryAddActvt.class).putExtra("diaryrough", rough));
                }
            }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // There is no confirmation step: one tap calls DiaryCenter.delete directly.
                    DiaryCenter.delete(mAlbum);
                }
            });
        } else {
            sheetDialog.addSheetItem("私信", ActionSheetDialog.SheetItemColor.Normal, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    User user = mAlbum.getUsero();
                    startActivity(new Intent(DiaryDetailActvt.this, ChatActvt.class).putExtra("chat_obj", user));
                }
            }).addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Passes 5016, the same code that dealEvent answers with the report-success
                    // toast.
                    AlbumCenter.report(mAlbum, 5016);
                }
            });
        }
        sheetDialog.show();
    }

    /**
     * The null guard lets updatePage run safely before an entry is loaded. For example, with 3
     * comments, 10 likes and an empty title, it shows "3条留言" and "10个赞" and hides the memo. If
     * isUped is true, the button shows as liked and is disabled.
     */
    private void updatePage() {
        if (mAlbum != null) {
            tvCommnetNum.setText(mAlbum.getComments() + "条留言");
            if (TextUtils.isEmpty(mAlbum.getTitle())) {
                tvMemo.setVisibility(View.GONE);
            } else {
                tvMemo.setText(mAlbum.getTitle());
                tvMemo.setVisibility(View.VISIBLE);
            }
            tvUpNum.setText(mAlbum.getLikes() + "个赞");
            ivUp.setLiked(mAlbum.isUped());
            ivUp.setEnabled(!mAlbum.isUped());
        }
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 3009:
                // Casts the payload posted by the share click to ShareContent and shows the share
                // dialog under a fixed tag.
                ShareFrag.newInstance((ShareContent) event.getData()).show(getSupportFragmentManager(), "tag_share_detail");
                break;
            case 5016:
                SMsg.show("举报成功");
                break;
            // On success, the entry is re-read from the local DiaryDao by id. The page switches to
            // it only if a row is found; otherwise the old copy stays on screen.
            case 5012:
                if (event.isSuccess()) {
                    Diary diary = new DiaryDao().queryOneByAttr("id", mAlbum.getId());
                    if (diary != null) {
                        mAlbum = diary;
                        updatePage();
                    }
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            // A successful result shows a toast and closes the page; a failure shows the event's
            // message.
            case 9004:
                if (event.isSuccess()) {
                    SMsg.show("删除成功");
                    finish();
                } else SMsg.show(event.getMessage());
                break;
            // On success, asks AlbumCenter to refresh this entry by id. Failure is ignored.
            case 9005:
                if (event.isSuccess()) {
                    AlbumCenter.refresh(mAlbum.getId());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSsoHandler returns null when requestCode belongs to no social sign-in, and then
        // nothing more is done.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public UMSocialService getController() {
        return mController;
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Passes each bus event to the base class's dealOnEvent.
        super.dealOnEvent(event);
    }

}
