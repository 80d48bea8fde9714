/*
 * Shows the shop's tool list in an XRecyclerView and keeps it in step with the shared store in
 * TradeCenter. initView builds the list from whatever TradeCenter.getShopItems holds and asks for
 * page 1; pull-to-refresh asks for page 1 and load-more asks for page + 1. Results reach the
 * fragment as MainEvent code 2005 on the main thread. There dealEvent stops both indicators,
 * records the returned page and rebinds, so the fragment never gets list data from the event, only
 * re-reads the store.
 */
package com.sollatro.im.ace.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.ui.base.BaseFragV1;
import com.sollatro.im.ace.ui.recycler.adapter.ToolAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.util.InitUtils;
import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class ShopItemFrag extends BaseFragV1 implements XRecyclerView.FooterAdjust {
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;
    private ToolAdapter adapter;
    private List items;
    /**
     * Last page reported by a successful 2005 event. It starts at 1 to match the first fetch in
     * initView, and load-more always asks for the page after it.
     */
    private int page = 1;

    public static ShopItemFrag newInstance(String title) {
        ShopItemFrag frag = new ShopItemFrag();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Re-reads the shared list from TradeCenter. Once initView has made the adapter, this swaps
     * its data and redraws every row; otherwise it builds a new adapter and attaches it.
     */
    private void bindItems() {
        items = TradeCenter.getShopItems();
        if (adapter != null) {
            adapter.setDatas(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ToolAdapter(items);
            xrvMain.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // canDeal and dealOnEvent come from BaseFragV1, and events that canDeal rejects are
        // dropped here.
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }

    @Override
    public void initView() {
        InitUtils.styleRecyclerView(xrvMain);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        xrvMain.setLayoutManager(manager);
        xrvMain.setHasFixedSize(false);
        xrvMain.addItemDecoration(RvDHelper.createDivider(getActivity(), true, true));

        items = TradeCenter.getShopItems();
        adapter = new ToolAdapter(items);
        xrvMain.setAdapter(adapter);
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                TradeCenter.fetchShopItems(1);
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 has loaded, page is 2, so this asks for 3. page only moves
                // when the 2005 event carries that number back.
                TradeCenter.fetchShopItems(page + 1);
            }
        });

        TradeCenter.fetchShopItems(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_list;
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 2005:
                // list request finished: stop the refresh and load-more indicators
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    if (event.getData() != null && (event.getData() instanceof Integer)) {
                        int loadedPage = (Integer) event.getData();
                        // A zero, negative or non-Integer payload leaves page unchanged. A refresh
                        // that returns 1 resets it, so the next load-more asks for 2 again.
                        if (loadedPage > 0) {
                            page = loadedPage;
                        }
                    }
                    bindItems();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            case 2201:
                LogUtils.e("test-tab%s", "321");
                // Only a type equal to "2", ignoring case, scrolls back to the first row; other
                // types with code 2201 do nothing but log.
                if (String.valueOf(2).equalsIgnoreCase(event.getType())) {
                    xrvMain.scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void adjust(LoadingMoreFooter footer) {
    }
}
