/*
 * Comment list for one album, passed as the Serializable extra "album". It shows AlbumCenter's
 * cached comments at once, then fetches page 1 on start and on pull-to-refresh, and page + 1 on
 * load more. Each reply arrives as MainEvent 5002; when its data is a positive Integer it becomes
 * the new page, and the list is reread from AlbumCenter. Without the extra, the screen shows an
 * error and finishes.
 */
package com.sollatro.im.ace.ui.actvt;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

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
import com.sollatro.im.ace.ui.recycler.adapter.AlbumCmtAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.common.utils.SoftUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 作品的评论列表 (extra "album")
 */
public class AlbumCmtListActvt extends BaseActivityV1 implements EmptyDeal {

    /**
     * Marked optional, so a layout without the back arrow leaves this field null.
     */
    @InjectView(R.id.iv_left)
    @Optional
    ImageView ivLeft;

    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;

    @InjectView(R.id.el_main)
    EmptyLayout mEmptyView;

    private AlbumCmtAdapter mAdapter;

    private List mDatas;

    private AlbumBase mAlbum;

    /**
     * 已取到的页
     */
    private int page = 1;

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
        setupTbA(R.mipmap.arrow_left, "留言");
        Eids.applyEmpty(mEmptyView, Eids.EMPTY_7);
        mAlbum = (AlbumBase) getIntent().getSerializableExtra("album");
        // A missing or wrongly typed extra ends setup here, before the list is wired up.
        if (mAlbum == null) {
            SMsg.show("获取作品信息失败");
            finish();
            return;
        }
        xrvMain.setLayoutManager(new LinearLayoutManager(this));
        xrvMain.addItemDecoration(RvDHelper.createDivider(this));
        // Cached comments fill the list before the first network reply arrives.
        mDatas = AlbumCenter.getComments(mAlbum.getId());
        mAdapter = new AlbumCmtAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                AlbumCenter.fetchComments(1, mAlbum.getId());
            }

            @Override
            public void onLoadMore() {
                // For example, once page 2 has been loaded this asks for page 3. page moves
                // forward only when a reply confirms it, so a failed request asks for the same
                // page again.
                AlbumCenter.fetchComments(page + 1, mAlbum.getId());
            }
        });
        AlbumCenter.fetchComments(1, mAlbum.getId());
    }

    @Override
    public void dealEvent(MainEvent event) {
        if (event.getCode() == 5002) {
            // Both spinners are stopped because the same code answers refresh and load more.
            xrvMain.refreshComplete();
            xrvMain.loadMoreComplete();
            if (event.isSuccess()) {
                // A reply without an Integer, or with 0, keeps the current page. If the data is 1,
                // page goes back to 1.
                if (event.getData() instanceof Integer && (Integer) event.getData() > 0) {
                    page = (Integer) event.getData();
                }
                mDatas = AlbumCenter.getComments(mAlbum.getId());
                mAdapter.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();
            } else {
                SMsg.show(event.getMessage());
            }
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

    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View view) {
        // Disabling the view blocks a second tap while the activity finishes.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Every event goes to dealOnEvent without a canDeal check; dealEvent reacts only to code
        // 5002.
        dealOnEvent(event);
    }
}
