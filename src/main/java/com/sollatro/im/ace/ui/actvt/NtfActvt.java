/*
 * Shows notices from NtcCenter in a pull-to-refresh XRecyclerView. initStage builds the adapter
 * from NtcCenter.getNotices and requests page 1. Refresh and load-more also request pages through
 * NtcCenter, and their result arrives later as a bus event. dealEvent handles code 1703 by
 * stopping both spinners, then on success storing the reported page and reloading the notices, or
 * on failure showing the message. The page field links these paths: load-more asks for page + 1 of
 * whatever the last successful event reported.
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
import com.sollatro.im.ace.data.center.NtcCenter;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.NtfAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.common.DensityUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NtfActvt extends BaseActivityV1 implements MenuUtils.MenuActvt, XRecyclerView.FooterAdjust {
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

    private NtfAdapter mAdapter;
    /**
     * The last page reported by a successful 1703 event; it starts at 1, so the first load-more
     * asks for page 2.
     */
    private int page = 1;
    /**
     * Reassigned from NtcCenter.getNotices in initStage and updateList, and each new list is
     * handed to the adapter.
     */
    private List mDatas = new ArrayList();


    @Override
    public void adjust(LoadingMoreFooter loadingMoreFooter) {
        // Applies the same 12 dp as top and bottom padding on the load-more footer.
        int pad = DensityUtils.dp2px(this, 12.0F);
        loadingMoreFooter.setPadding(0, pad, 0, pad);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_list;
    }

    /**
     * This binding is optional, so the handler exists only when the layout has iv_left; disabling
     * the view ignores further taps while the activity closes.
     */
    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View view) {
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "消息");
        InitUtils.styleRecyclerView(xrvMain);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xrvMain.setLayoutManager(layoutManager);
        xrvMain.addItemDecoration(RvDHelper.createDivider(this));
        mDatas = NtcCenter.getNotices();
        mAdapter = new NtfAdapter(mDatas, this);
        xrvMain.setAdapter(mAdapter);
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, but page itself changes only when the response
                // event arrives.
                NtcCenter.requestPage(1);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last reported one; before any successful response,
                // that is page 2.
                NtcCenter.requestPage(page + 1);
            }
        });

        // Initial fetch. The list first shows whatever NtcCenter already holds, and the response
        // event then updates it.
        NtcCenter.requestPage(1);
    }

    @Override
    public void onBackPressed() {
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Only events that canDeal accepts are passed on, through dealOnEvent, toward dealEvent.
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 1703:
                // Both spinners are stopped for every 1703 result, success or failure, because the
                // event does not say which request it answers.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    // Page moves only for a positive Integer. For example, data 3 sets page to 3,
                    // so the next load-more requests page 4, while null, 0 or non-Integer data
                    // leaves page unchanged.
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        int data = (Integer) event.getData();
                        if (data > 0) {
                            page = data;
                        }
                    }
                    updateList();
                } else {
                    // A failure keeps the current list and page and only shows the event's
                    // message.
                    SMsg.show(event.getMessage());
                }
                break;
        }
    }

    /**
     * update list
     */
    private void updateList() {
        // Re-reads the whole list instead of appending to it, so the adapter always mirrors
        // NtcCenter's current notices.
        mDatas = NtcCenter.getNotices();
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.refresh();
        } else {
            mAdapter = new NtfAdapter(mDatas, this);
            xrvMain.setAdapter(mAdapter);
        }
    }

}
