/*
 * Shows a paged article list in an XRecyclerView with pull-to-refresh and load-more. initView
 * configures the list, shows whatever ArticleCenter.getArticles() already holds, and requests page
 * 1. Refresh requests page 1 again, and load-more requests the page after the last one reported. A
 * MainEvent with code 1501 stops both loading indicators and, on success, rebinds the list from
 * ArticleCenter. Code 2201 with type "1" scrolls back to the top.
 */
package com.sollatro.im.ace.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.ArticleCenter;
import com.sollatro.im.ace.ui.base.BaseFragV1;
import com.sollatro.im.ace.ui.recycler.PaperAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.util.InitUtils;
import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class PaperFrag extends BaseFragV1 implements XRecyclerView.FooterAdjust {
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;

    private PaperAdapter adapter;
    private List articles;
    /**
     * Holds the last page number carried by a successful 1501 event. Load-more asks for page + 1,
     * so the counter moves on only when an event reports a positive Integer.
     */
    private int page = 1;

    public static PaperFrag newInstance(String title) {
        PaperFrag frag = new PaperFrag();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }


    private void bindArticles() {
        articles = ArticleCenter.getArticles();
        // Once initView has created the adapter, later results reuse it through setDatas instead
        // of replacing it.
        if (adapter != null) {
            adapter.setDatas(articles);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new PaperAdapter(articles, getActivity());
            xrvMain.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_list;
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Only events accepted by the inherited canDeal are passed on to the inherited
        // dealOnEvent.
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }

    @Override
    public void initView() {
        InitUtils.styleRecyclerView(xrvMain);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xrvMain.setLayoutManager(linearLayoutManager);

        xrvMain.setHasFixedSize(false);
        RecyclerView.ItemDecoration dividerItemDecoration = RvDHelper.createDivider(getActivity(), true, true);
        xrvMain.addItemDecoration(dividerItemDecoration);
        articles = ArticleCenter.getArticles();
        adapter = new PaperAdapter(articles, getActivity());
        xrvMain.setAdapter(adapter);
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ArticleCenter.loadArticles(1);
            }

            @Override
            public void onLoadMore() {
                ArticleCenter.loadArticles(page + 1);
            }
        });


        ArticleCenter.loadArticles(1);

    }

    @Override
    public void initData() {
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 1501:

                // Both indicators are completed whichever action started the load, so neither
                // stays spinning.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        // This local page shadows the field, so the assignment below goes through
                        // this.page. A refresh that reports page 1 resets the counter.
                        int page = (int) event.getData();
                        if (page > 0) {
                            this.page = page;
                        }
                    }
                    bindArticles();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            case 2201:
                LogUtils.e("test-tab%s", "31");
                // Comparing against "1" also returns false when the event's type is null.
                if (String.valueOf(1).equalsIgnoreCase(event.getType())) {
                    xrvMain.scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void adjust(LoadingMoreFooter footView) {

    }
}
