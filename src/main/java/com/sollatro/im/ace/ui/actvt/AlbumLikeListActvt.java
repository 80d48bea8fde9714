/*
 * Shows the likes for one album, which is passed in the intent under "album". initStage reads the
 * album, builds the recycler over whatever AlbumCenter.getLikes already holds, and starts the
 * network fetches. Results arrive as MainEvent through onEventMainThread, and dealEvent reloads
 * the list from AlbumCenter whenever a code 5014 event succeeds. Pull-to-refresh asks for page 1
 * and load-more asks for page + 1. The page field only moves forward when an event confirms a
 * page, and updateEv shows or hides the empty view based on mDatas.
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
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.table.AlbumBase;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.AlbumUpAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;
import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品赞列表
 */
public class AlbumLikeListActvt extends BaseActivityV1 implements EmptyDeal, MenuUtils.MenuActvt, XRecyclerView.FooterAdjust {

    @InjectView(R.id.bre_main)
    @Optional
    BoxRv breMain;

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

    @InjectView(R.id.tb_normal)
    @Optional
    RelativeLayout tbNormal;

    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;

    @InjectView(R.id.el_main)
    EmptyLayout mEmptyView;

    /**
     * Created in initStage; updateList builds a new one only if it is still null.
     */
    private AlbumUpAdapter mAdapter;

    /**
     * 当前页，获取作品赞列表使用
     */
    private int page = 1;

    /**
     * 作品赞列表
     */
    private List mDatas = new ArrayList();

    /**
     * Set once from the intent in initStage; every fetch and every getLikes call uses its id.
     */
    private AlbumBase mAlbum;

    /**
     * Each call replaces mDatas with a fresh list from AlbumCenter. The adapter is reused through
     * setDatas when one exists; otherwise a new adapter is created and bindEv is run again for it.
     */
    private void updateList() {
        mDatas = AlbumCenter.getLikes(mAlbum.getId());
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new AlbumUpAdapter(mDatas, this);
            bindEv();
            xrvMain.setAdapter(mAdapter);
        }
    }

    @Override
    public void adjust(LoadingMoreFooter footerView) {
        InitUtils.setFooterPadding(footerView, this);
    }

    @Override
    public void bindEv() {
        // Runs right after each adapter is created, in both initStage and updateList, so the
        // empty-view hookup always refers to the current adapter.
        Eids.bindEmptyUpdate(this, mAdapter);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 5014://获取作品赞列表
                // The same event answers either a refresh or a load-more, and which one was
                // pending is not tracked, so both spinners are stopped, even when the request
                // failed.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();

                if (event.isSuccess()) {
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        // For example, a load-more from page 2 whose event data is 3 sets page to
                        // 3. Data of 0, or data that is not an Integer, leaves page unchanged, so
                        // the next load-more asks for the same page again.
                        int page = (Integer) event.getData();
                        if (page > 0) {
                            this.page = page;
                        }
                    }
                    updateList();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_list_ev;
    }

    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View view) {
        // Disabling the view blocks a second tap before finish takes effect.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "赞");

        Eids.applyEmpty(mEmptyView, Eids.EMPTY_5);

        try {
            // Any failure reading or casting the extra is caught, so mAlbum stays null and the
            // branch below closes the screen.
            mAlbum = (AlbumBase) getIntent().getSerializableExtra("album");
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        if (mAlbum == null) {
            SMsg.show("获取作品信息失败");
            finish();
        } else {
            // This call uses the album's askid, not its id, and the current page, which is still 1
            // at this point.
            AlbumCenter.fetchByAsk(page, mAlbum.getAskid());

            InitUtils.styleRecyclerView(xrvMain);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            xrvMain.setLayoutManager(manager);

            xrvMain.addItemDecoration(RvDHelper.createDivider(this));//添加item间的分割线

            // The first adapter shows the likes already held locally, before any fetch returns.
            this.mDatas = AlbumCenter.getLikes(mAlbum.getId());

            this.mAdapter = new AlbumUpAdapter(mDatas, this);

            bindEv();

            xrvMain.setAdapter(mAdapter);

            //这里处理下拉刷新和加载更多
            xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {

                @Override
                public void onRefresh() {
                    AlbumCenter.fetchLikes(1, mAlbum.getId());
                }

                @Override
                public void onLoadMore() {
                    // With page 2 loaded, this requests page 3; page itself changes only when a
                    // 5014 event confirms it.
                    AlbumCenter.fetchLikes(page + 1, mAlbum.getId());
                }
            });

            // The initial network load requests page 1, the same request that pull-to-refresh
            // makes.
            AlbumCenter.fetchLikes(1, mAlbum.getId());
        }
    }

    @Override
    protected void initTb() {
        //普通的toolbar
        setToolbar(R.layout.tb_normal);
    }

    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }

    @Override
    public void updateEv() {
        // mDatas is replaced by updateList, so this reflects the most recently loaded list.
        Eids.toggleVisibility(mDatas, mEmptyView);
    }
}
