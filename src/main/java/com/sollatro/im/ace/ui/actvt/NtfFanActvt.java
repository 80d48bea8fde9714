/*
 * Shows the current user's fans as a paged, refreshable list with an empty-state view. initStage
 * sets up the XRecyclerView and builds the adapter from the fans that UserCenter already holds,
 * then requests page 1. Pull-to-refresh asks for page 1 again, and scrolling to the end asks for
 * page + 1. Results arrive as MainEvent code 6012. dealEvent records the loaded page, rebuilds the
 * list from UserCenter and stops both loading indicators. updateEv shows or hides the empty view
 * based on mDatas.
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
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.FanAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.common.DensityUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NtfFanActvt extends BaseActivityV1 implements EmptyDeal,
        MenuUtils.MenuActvt, XRecyclerView.FooterAdjust {

    @Optional @InjectView(R.id.bre_main) BoxRv breMain;
    @Optional @InjectView(R.id.iv_left) ImageView ivLeft;
    @Optional @InjectView(R.id.tv_mid) TextView tvMid;
    @Optional @InjectView(R.id.iv_right) ImageView ivRight;
    @Optional @InjectView(R.id.tv_right) TextView tvRight;
    @Optional @InjectView(R.id.tb_normal) RelativeLayout tbNormal;
    @InjectView(R.id.xrv_main) XRecyclerView xrvMain;
    @InjectView(R.id.el_main) EmptyLayout mEmptyView;

    private FanAdapter mAdapter;
    /**
     * Holds the last page loaded, starting at 1. It changes only when a 6012 event carries a
     * positive Integer.
     */
    private int page = 1;

    private List mDatas = new ArrayList<>();

    /**
     * The whole list is re-read from UserCenter instead of appended, so it reflects whatever pages
     * UserCenter has stored. The else branch covers the case where no adapter exists yet.
     */
    private void updateList() {
        mDatas = UserCenter.getFans();
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FanAdapter(mDatas, this);
            bindEv();
            xrvMain.setAdapter(mAdapter);
        }
    }

    @Override
    public void adjust(LoadingMoreFooter footer) {
        // Pads only the top and bottom of the load-more footer, by the same 12dp converted to
        // pixels.
        int pad = DensityUtils.dp2px(this, 12.0F);
        footer.setPadding(0, pad, 0, pad);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event))
            dealOnEvent(event);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 6012:
                if (event.isSuccess()) {
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        // Example: with page at 3, a load-more requests page 4. An event whose
                        // data is 4 sets page to 4. Data of 0 or a non-Integer value leaves page
                        // at 3.
                        int loadedPage = (Integer) event.getData();
                        if (loadedPage > 0)
                            page = loadedPage;
                    }
                    updateList();
                } else
                    SMsg.show(event.getMessage());
                // These calls run after both success and failure, so the refresh spinner and
                // load-more footer never stay active.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                xrvMain.clearAnimation();
                xrvMain.invalidate();
                break;
            // Code 6009 only produces a toast and does not change the list.
            case 6009:
                if (event.isSuccess())
                    SMsg.show("点赞成功");
                else
                    SMsg.show(event.getMessage());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_list_ev;
    }

    @Optional @OnClick(R.id.iv_left) public void goBack(View v) {
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "粉丝");
        // Sets up the empty-state appearance before any data arrives.
        Eids.applyEmpty(mEmptyView, Eids.EMPTY_2);
        InitUtils.styleRecyclerView(xrvMain);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        xrvMain.setLayoutManager(lm);
        xrvMain.addItemDecoration(RvDHelper.createDivider(this, false, false));
        // Mirrors the else branch of updateList. bindEv runs before setAdapter so the empty-state
        // hook is in place when the adapter is attached.
        mDatas = UserCenter.getFans();
        mAdapter = new FanAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refreshing always restarts from page 1, whatever page was reached before.
                UserCenter.loadFans(1);
            }

            @Override
            public void onLoadMore() {
                // Load-more depends on page having been updated by the last successful 6012 event.
                // Otherwise the same next page is requested again.
                UserCenter.loadFans(page + 1);
            }
        });
        // The first load is started here. Until it returns, the list shows whatever
        // UserCenter.getFans gave above.
        UserCenter.loadFans(1);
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

    @Override
    public void bindEv() {
        // Links the adapter to this screen through Eids so that adapter changes can lead to
        // updateEv.
        Eids.bindEmptyUpdate(this, mAdapter);
    }

    @Override
    public void updateEv() {
        // updateList replaces mDatas on every reload, so this check always sees the list currently
        // shown.
        Eids.toggleVisibility(mDatas, mEmptyView);
    }

}
