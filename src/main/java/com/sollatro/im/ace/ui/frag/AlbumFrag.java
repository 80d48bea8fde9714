/*
 * Shows albums of one category at a time in a pull-to-refresh list, with one tab per category.
 * Categories and albums are read from AlbumCenter's local data for display, while the fetch calls
 * ask AlbumCenter for fresh data and dealEvent reacts to MainEvent codes by redrawing tabs or the
 * list. cataId and currentPage are the state shared by the tab listener, the refresh and load-more
 * callbacks and those event handlers: the tab chooses cataId, every fetch uses it, and a
 * successful album-load event records its page and redraws the list.
 */
package com.sollatro.im.ace.ui.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.table.Cata;
import com.sollatro.im.ace.ui.base.BaseFragV1;
import com.sollatro.im.ace.ui.dfrag.CataDFrag;
import com.sollatro.im.ace.ui.recycler.adapter.AlbumAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.common.listener.SimpleTabLayoutListener;
import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AlbumFrag extends BaseFragV1 {

    @InjectView(R.id.tbl_main)
    TabLayout tblMain;

    @InjectView(R.id.iv_arrow_cata)
    ImageView ivArrowCata;
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;

    private PopupWindow popupWindow;

    private AlbumAdapter adapter;
    /**
     * Last page number reported by a successful album-load event; load-more asks for the page
     * after it, so starting at 1 makes the first load-more request page 2.
     */
    private int currentPage = 1;
    private int pageSize = 100;
    private List items = new ArrayList<>();
    /**
     * Id of the selected category; 0 until a tab is selected, and copied into adapter.mode on
     * every rebind.
     */
    private int cataId = 0;

    public static AlbumFrag newInstance(String title) {
        AlbumFrag fragment = new AlbumFrag();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_album;
    }

    @Override
    public void initData() {

    }

    /**
     * Rebuilds the tabs from the cached category list; with an empty list it returns before
     * removeAllTabs, so any tabs already shown stay.
     */
    private void bindCataTabs() {
        final List<Cata> cataList = AlbumCenter.getCatas();
        final int count = cataList.size();
        if (count < 1) {
            return;
        }

        tblMain.removeAllTabs();
        // Set before the tabs are added, so adding the first tab as selected already runs this
        // listener and loads that category.
        tblMain.setOnTabSelectedListener(new SimpleTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // count and cataList are captured when the tabs are built, so a position outside
                // that snapshot is ignored.
                if (pos < count) {
                    Cata cata = cataList.get(pos);
                    cataId = (int) cata.getId();
                    // Shows whatever is cached for the category at once, then asks for page 1 so
                    // the list can be redrawn when that load reports back.
                    loadAlbums();
                    AlbumCenter.fetchAlbums(1, cataId);
                }
            }
        });
        for (int i = 0; i < count; i++) {
            final TabLayout.Tab tab = tblMain.newTab();
            tab.setText(cataList.get(i).getName());
            tab.setTag(cataList.get(i));
            //can't crash
            try {
                tblMain.addTab(tab, i == 0);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }

    }

    /**
     * Replaces items with the cached albums of cataId; an existing adapter is reused, with mode
     * updated before the data so rows render for the new category.
     */
    private void loadAlbums() {
        items = AlbumCenter.getAlbums(cataId);
        if (adapter != null) {
            adapter.mode = cataId;
            adapter.setDatas(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AlbumAdapter(items, getActivity());
            adapter.mode = cataId;
            xrvMain.setAdapter(adapter);
        }
    }

    @Override
    public void initView() {
        // Tabs are built from cached categories first; fetchCatas then asks for a fresh list, and
        // the handler for event 5011 rebuilds the tabs.
        bindCataTabs();

        AlbumCenter.fetchCatas();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        InitUtils.styleRecyclerView(xrvMain);
        xrvMain.setLayoutManager(layoutManager);
        xrvMain.setHasFixedSize(false);
        xrvMain.addItemDecoration(RvDHelper.createDivider(getActivity(), true, true));

        items = AlbumCenter.getAlbums(cataId);
        // Replaces any adapter a tab selection created during bindCataTabs, binding the list to
        // cataId's cached albums.
        adapter = new AlbumAdapter(items, getActivity());
        adapter.mode = cataId;
        xrvMain.setAdapter(adapter);

        //选择分类
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the category dialog at the selected tab; event 1201 carries a position
                // back and selects that tab.
                CataDFrag.newInstance(tblMain.getSelectedTabPosition()).show(getFragmentManager(), "tag_cata");
            }
        }, ivArrowCata);

        //加载数据
        AlbumCenter.fetchAlbums(1, cataId);

        //下拉刷新、加载更多
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                AlbumCenter.fetchAlbums(1, cataId);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last one recorded; e.g. after page 3 was reported,
                // load-more requests page 4.
                AlbumCenter.fetchAlbums(currentPage + 1, cataId);
            }
        });
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 1201: {
                // Event data is taken as the tab position to select.
                int pos = (int) event.getData();
                TabLayout.Tab tab = tblMain.getTabAt(pos);
                tab.select();
            }
            break;

            case 2201: {
                LogUtils.e("test-tab%s", "31");
                // Scrolls to the top only when the event type is the string "0".
                if (String.valueOf(0).equalsIgnoreCase(event.getType())) {
                    //回到顶部
                    xrvMain.scrollToPosition(0);
                }
            }
            break;

            case 5011: {
                // Rebuilds the tabs from the category cache, which also reselects the first tab
                // and reloads its albums.
                bindCataTabs();
            }
            break;

            case 5004: {
                // Only failures are reported for this code.
                if (!event.isSuccess()) {
                    SMsg.show(event.getMessage());
                }
            }
            break;

            case 9007: {
                if (event.isSuccess()) {
                    SMsg.show("删除成功");
                    loadAlbums();
                } else {
                    SMsg.show(event.getMessage());
                }
            }
            break;

            case 6015: {
                if (event.isSuccess()) {
                    SMsg.show("关注成功");
                } else {
                    SMsg.show(event.getMessage());
                }
            }
            break;

            case 5006: {
                // Both spinners are stopped first, on success and on failure, since either a
                // refresh or a load-more may have started the request.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (!event.isSuccess()) {
                    SMsg.show(event.getMessage());
                } else {
                    // currentPage changes only for a positive Integer; null, another type or 0
                    // keep the old page, and on success the list is redrawn either way.
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        int page = (int) event.getData();
                        if (page > 0) {
                            currentPage = page;
                        }
                    }
                    loadAlbums();
                }
            }
            break;
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // canDeal filters events first; any exception from a handler is logged so one bad event
        // doesn't crash the fragment.
        if (canDeal(event)) {
            try {
                dealEvent(event);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
    }
}
