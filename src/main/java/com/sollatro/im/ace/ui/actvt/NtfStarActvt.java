/*
 * Pages through the list that UserCenter.getStarList returns, titled "关注", with an empty-state
 * layout when it has no entries. initStage configures the XRecyclerView, builds the adapter on
 * UserCenter's current list and fetches page 1. Refresh fetches page 1, and load-more fetches page
 * + 1. dealEvent reacts to code 6011: it ends both loading indicators, then either stores the page
 * that was reported and reloads the list, or shows the error message. page and mDatas tie the
 * loading listener, the event handler and the empty toggle together.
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
import com.sollatro.im.ace.ui.recycler.adapter.StarAdapter;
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

/**
 * 关注 列表
 */
public class NtfStarActvt extends BaseActivityV1 implements EmptyDeal, MenuUtils.MenuActvt, XRecyclerView.FooterAdjust {
    /**
     * Each toolbar field is optional and is null when the layout does not contain it.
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
     * Holds the list last read from UserCenter; updateEv decides empty or not from this reference.
     */
    private List mDatas = new ArrayList();
    private StarAdapter mAdapter;
    /**
     * Holds the highest page confirmed by a successful result; it begins at 1 to match the first
     * fetch.
     */
    private int page = 1;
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
        setupTbA(R.mipmap.arrow_left, "关注");

        Eids.applyEmpty(mEmptyView, Eids.EMPTY_3);

        InitUtils.styleRecyclerView(xrvMain);

        /*设计布局*/
        LinearLayoutManager manager = new LinearLayoutManager(this);
        xrvMain.setLayoutManager(manager);
        xrvMain.addItemDecoration(RvDHelper.createDivider(this));

        mDatas = UserCenter.getStarList();
        // The adapter is created before bindEv, which passes it to Eids.
        mAdapter = new StarAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);

        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                UserCenter.fetchStars(1);
            }

            @Override
            public void onLoadMore() {
                // Example: when page is 2, this fetches 3; a failed fetch leaves page at 2, so the
                // retry asks for 3 again.
                UserCenter.fetchStars(page + 1);
            }
        });
        UserCenter.fetchStars(1);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            /* 列表加载结果 */
            case 6011:
                // Ending both indicators first means a failed load does not leave the refresh or
                // load-more spinner running.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    // Only a positive Integer updates page: a refresh answered with 1 brings page
                    // back to 1, and any other payload leaves it unchanged.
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
        // Replaces the reference instead of mutating it, so the adapter and updateEv both read the
        // new list.
        mDatas = UserCenter.getStarList();
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new StarAdapter(mDatas, NtfStarActvt.this);
            bindEv();
            xrvMain.setAdapter(mAdapter);
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Events that canDeal refuses are ignored.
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
        // Disabling the arrow stops repeat taps during finish; the keyboard is hidden before the
        // activity closes.
        v.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it hides the keyboard and finishes like goBack.
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void adjust(LoadingMoreFooter footer) {
        // 12 dp is converted to pixels for this screen and applied to the top and bottom only,
        // with zero padding on the sides.
        int padding = DensityUtils.dp2px(this, 12.0F);
        footer.setPadding(0, padding, 0, padding);
    }
}
