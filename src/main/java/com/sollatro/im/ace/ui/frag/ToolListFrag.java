/*
 * Shows the shop's tool list inside a BoxRv container, which supplies its own recycler,
 * pull-to-refresh frame and empty-state views by id. initView looks those inner views up, binds
 * the list TradeCenter already holds and asks TradeCenter for the first page. Both event hooks are
 * empty, so this fragment reacts to no MainEvent.
 */
package com.sollatro.im.ace.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.ui.base.BaseFragV1;
import com.sollatro.im.ace.ui.listener.SimplePtrHandlerV1;
import com.sollatro.im.ace.ui.recycler.adapter.ToolAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.common.widget.BoxRv;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ToolListFrag extends BaseFragV1 {
    @InjectView(R.id.bre_main)
    BoxRv breMain;
    public RecyclerView recyclerView;
    public FrameLayout emptyLayout;
    public TextView emptyText;
    public PtrFrameLayout ptrFrame;
    /**
     * Never changed in this class, so the single fetch always asks for page 1.
     */
    private int page = 1;

    public static ToolListFrag newInstance(String title) {
        ToolListFrag frag = new ToolListFrag();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onEventMainThread(MainEvent event) {
    }

    @Override
    public void initView() {
        // These lookups search inside breMain, so ButterKnife must have injected it first. A
        // missing id yields null, and the recyclerView and ptrFrame calls below would then throw.
        recyclerView = ButterKnife.findById(breMain, R.id.rv_box_rv);
        ptrFrame = ButterKnife.findById(breMain, R.id.ptr_box_rv);
        emptyLayout = ButterKnife.findById(breMain, R.id.fl_empty);
        emptyText = ButterKnife.findById(breMain, R.id.tv_empty);

        // The adapter gets whatever tools TradeCenter holds right now; nothing here rebinds it
        // when fetchShopItems completes, because dealEvent is empty.
        List list = TradeCenter.getShopItems();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(RvDHelper.createDivider(getActivity(), true, true));
        recyclerView.setAdapter(new ToolAdapter(list));
        // SimplePtrHandlerV1 is given the frame itself to handle the pull gesture; no fetch is
        // wired to it in this class.
        ptrFrame.setPtrHandler(new SimplePtrHandlerV1(ptrFrame));

        TradeCenter.fetchShopItems(page);
    }

    @Override
    public void dealEvent(MainEvent event) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_tool_list;
    }
}
