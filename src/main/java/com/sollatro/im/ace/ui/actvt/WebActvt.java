/*
 * Opens a URL passed in the intent inside an embedded WebView, with the toolbar titled from the
 * intent and an optional share action. initStage reads all the extras first. The share button is
 * offered only when the show-share flag is set and a ShareContent was passed, and tapping it opens
 * ShareFrag with that content. mController is the share service that share code reaches through
 * getController.
 */
package com.sollatro.im.ace.ui.actvt;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Extras;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.dfrag.ShareFrag;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.ace.umeng.ShareListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 网页页面: 工标显示标题(title), 本页打开链接(url); show_share时右上角可分享share_content
 */
public class WebActvt extends BaseActivityV1 implements ShareListener {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.wv_main)
    WebView wvMain;

    protected String mTitle;
    private ShareContent shareContent;

    /**
     * Obtained under the descriptor "myshare" when the activity object is constructed, before
     * onCreate runs.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("myshare");

    @Override
    public UMSocialService getController() {
        return mController;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_web;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        mTitle = getIntent().getStringExtra(Extras.KEY_TITLE);
        shareContent = (ShareContent) getIntent().getSerializableExtra(Extras.KEY_SHARE_CONTENT);
        // Both conditions are required; a set flag with no content would otherwise open ShareFrag
        // with null.
        boolean showShare = getIntent().getBooleanExtra(Extras.KEY_SHOW_SHARE, false) && shareContent != null;
        setupTbA(R.mipmap.arrow_left, mTitle, showShare ? "分享" : null);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, ivLeft);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFrag.newInstance(shareContent).show(getSupportFragmentManager(), Extras.TAG_SHARE);
            }
        }, tvRight);
        // 页内的链接也在本页打开
        wvMain.setWebViewClient(new WebViewClient());
        wvMain.loadUrl(getIntent().getStringExtra(Extras.KEY_URL));
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Passes every event straight to the base handling, without the canDeal check the other
        // screens use; dealEvent then ignores it.
        dealOnEvent(event);
    }

    @Override
    public void dealEvent(MainEvent event) {
        // 本页不处理总线事件
    }
}
