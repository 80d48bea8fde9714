/*
 * Lists the entries that NtcCenter.getNormalList returns, under the title "通知", with paging and an
 * empty-state layout. initStage sets up the XRecyclerView and its divider, builds the adapter on
 * the current list and requests page 1. Refresh asks for page 1, and load-more asks for page + 1.
 * dealEvent handles code 1701 by stopping both loading indicators, then on success storing the
 * page that was reported and reloading the list from NtcCenter, or on failure showing the message.
 * The loading listener, dealEvent and updateEv share page and mDatas.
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
import com.sollatro.im.ace.ui.recycler.adapter.NtfNormalAdapter;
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
 * 普通通知活动页
 */
public class NtfNormalActvt extends BaseActivityV1 implements EmptyDeal,
        MenuUtils.MenuActvt, XRecyclerView.FooterAdjust {
    /**
     * These toolbar fields are optional and may be null when the layout has no such view.
     */
    @InjectView(R.id.tb_normal)
    @Optional
    RelativeLayout tbNormal;
    @InjectView(R.id.iv_left)
    @Optional
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    @Optional
    TextView tvMid;
    @InjectView(R.id.iv_right)
    @Optional
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    @Optional
    TextView tvRight;
    @InjectView(R.id.bre_main)
    @Optional
    BoxRv breMain;
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;

    /**
     * Holds the latest page that a successful load reported; load-more asks for the page after it.
     */
    private int page = 1;
    /**
     * Always refers to the list most recently read from NtcCenter; updateEv checks it to show or
     * hide the empty layout.
     */
    private List mDatas = new ArrayList();
    private NtfNormalAdapter mAdapter;
    @InjectView(R.id.el_main)
    EmptyLayout mEmptyView;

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
        setupTbA(R.mipmap.arrow_left, "通知");

        Eids.applyEmpty(mEmptyView, Eids.EMPTY_4);

        InitUtils.styleRecyclerView(xrvMain);

        /*设置布局*/
        LinearLayoutManager manager = new LinearLayoutManager(this);
        xrvMain.setLayoutManager(manager);
        xrvMain.addItemDecoration(RvDHelper.createDivider(this, true, true));

        mDatas = NtcCenter.getNormalList();
        // bindEv must run after the adapter exists, or Eids would be handed a null adapter.
        mAdapter = new NtfNormalAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);

        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                NtcCenter.fetchNormals(1);
            }

            @Override
            public void onLoadMore() {
                // Example: if page is 3, this requests 4; if page is not updated, the same page is
                // requested again.
                NtcCenter.fetchNormals(page + 1);
            }
        });
        NtcCenter.fetchNormals(1);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            /* 列表加载结果 */
            case 1701:
                // Both indicators are stopped before the success check, so neither stays spinning
                // when the load fails.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    // page moves only for a positive Integer payload; a reply of 1 after a refresh
                    // resets it from, say, 4 to 1.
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

    /**
     * 更新列表
     */
    private void updateList() {
        // Takes a fresh reference instead of editing mDatas, and passes it to the adapter so that
        // the adapter and the empty check read the same list.
        mDatas = NtcCenter.getNormalList();
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new NtfNormalAdapter(mDatas, NtfNormalActvt.this);
            bindEv();
            xrvMain.setAdapter(mAdapter);
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Events that canDeal rejects never reach dealOnEvent.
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
        // The arrow is disabled so repeated taps do nothing while the activity closes; the
        // keyboard is hidden before finish.
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Skips super and closes the same way as goBack, keyboard first.
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void adjust(LoadingMoreFooter footer) {
        /*保持默认底部间距*/
    }
}
