/*
 * Shows the paged list that NtcCenter.getLikeList returns, under the title "赞", with an empty
 * layout when there is nothing to show. initStage styles the XRecyclerView, builds the adapter on
 * NtcCenter's current list and requests page 1. Pull-to-refresh asks for page 1 again, and
 * load-more asks for page + 1. dealEvent handles code 1702: it stops both loading indicators, then
 * either records the page that was reported and reloads the list, or shows the error message. page
 * and mDatas are the state that the loading callbacks, the event handler and the empty-view toggle
 * all share.
 */
package com.sollatro.im.ace.ui.actvt;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Eids;
import com.sollatro.im.ace.data.center.NtcCenter;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.NtfLikeAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞通知活动页
 */
public class NtfLikeActvt extends BaseActivityV1 implements EmptyDeal, MenuUtils.MenuActvt, XRecyclerView.FooterAdjust {
    /**
     * The toolbar views are marked optional, so any of them may be null if the layout lacks it.
     */
    @InjectView(R.id.tb_normal)
    @Optional
    RelativeLayout tbNormal;
    @InjectView(R.id.iv_left)
    @Optional
    ImageView      ivLeft;
    @InjectView(R.id.tv_mid)
    @Optional
    TextView       tvMid;
    @InjectView(R.id.iv_right)
    @Optional
    ImageView      ivRight;
    @InjectView(R.id.tv_right)
    @Optional
    TextView       tvRight;
    @InjectView(R.id.bre_main)
    @Optional
    BoxRv          breMain;
    @InjectView(R.id.xrv_main)
    XRecyclerView  xrvMain;

    /**
     * Holds the last page that a successful result reported; it starts at 1 to match the first
     * fetch.
     */
    private int          page       = 1;
    /**
     * Holds the reference last read from NtcCenter; updateEv tests this list, so it is replaced
     * whenever the adapter's data is.
     */
    private List         mDatas     = new ArrayList();
    private NtfLikeAdapter mAdapter;
    @InjectView(R.id.el_main)
    EmptyLayout    mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_list_ev;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "赞");

        Eids.applyEmpty(mEmptyView, Eids.EMPTY_5);

        InitUtils.styleRecyclerView(xrvMain);

        /* 布局设定 */
        LinearLayoutManager manager = new LinearLayoutManager(this);
        xrvMain.setLayoutManager(manager);
        xrvMain.addItemDecoration(RvDHelper.createDivider(this));

        // The adapter must be built before bindEv so that Eids receives a non-null adapter.
        mDatas = NtcCenter.getLikeList();
        mAdapter = new NtfLikeAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);

        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1; the field page only changes when the 1702
                // result reports a page.
                NtcCenter.fetchLikes(1);
            }

            @Override
            public void onLoadMore() {
                // Example: once page 2 has loaded, load-more requests page 3; if that fails, page
                // stays 2 and the next load-more asks for page 3 again.
                NtcCenter.fetchLikes(page + 1);
            }
        });
        NtcCenter.fetchLikes(1);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            /* 列表加载结果 */
            case 1702:
                // Both calls run on success and on failure, so the refresh and
                // load-more indicators are handled either way.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    // Only a positive Integer payload moves page. A refresh reply of 1 resets page
                    // to 1 after several load-mores, while a missing or non-Integer payload leaves
                    // page as it was.
                    if (event.getData() != null && (event.getData() instanceof Integer)) {
                        int loadedPage = (int) event.getData();
                        if (loadedPage > 0) {
                            page = loadedPage;
                        }
                    }
                    updateList();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
        }
    }

    private void updateList() {
        // Re-reads the list instead of changing mDatas in place, so the adapter and updateEv both
        // see the new reference; the else branch repeats initStage's order of adapter, then
        // bindEv, then setAdapter.
        mDatas = NtcCenter.getLikeList();
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new NtfLikeAdapter(mDatas, NtfLikeActvt.this);
            bindEv();
            xrvMain.setAdapter(mAdapter);
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Events that canDeal rejects are dropped here.
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }

    @Override
    public void bindEv() {
        Eids.bindEmptyUpdate(this, mAdapter);
    }

    @Override
    public void updateEv() {
        Eids.toggleVisibility(mDatas, mEmptyView);
    }

    @Optional
    @OnClick(R.id.iv_left)
    public void goBack(View v) {
        // Disabling the arrow ignores further taps while the activity finishes; the soft keyboard
        // is hidden before finish.
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it hides the keyboard and finishes, as goBack does.
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void adjust(LoadingMoreFooter footer) {
        // Footer padding comes from InitUtils rather than the library default.
        InitUtils.setFooterPadding(footer, this);
    }
}
