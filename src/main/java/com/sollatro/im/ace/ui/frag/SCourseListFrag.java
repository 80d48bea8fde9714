/*
 * Shows courses in a two-column grid inside a BoxRv container. initView finds the RecyclerView,
 * the pull-to-refresh frame and the empty-state views inside that container by id. It then fills
 * an adapter with TradeCenter.getCourses() and asks TradeCenter to load the current page. The
 * event hooks are empty, so this class itself does nothing when a load finishes.
 */
package com.sollatro.im.ace.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.sollatro.im.ace.ui.recycler.adapter.SCourseAdapter;
import com.sollatro.im.ace.util.DensityUtils;
import com.sollatro.im.common.recyclerview.ItemOffsetDecoration;
import com.sollatro.im.common.widget.BoxRv;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SCourseListFrag extends BaseFragV1 {
    public RecyclerView recyclerView;
    public PtrFrameLayout ptrLayout;
    public FrameLayout emptyLayout;
    public TextView emptyText;
    @InjectView(R.id.bre_main)
    BoxRv breMain;

    /**
     * Starts at 1 and is the page number handed to TradeCenter.loadCourses in initView.
     */
    private int page = 1;


    public static SCourseListFrag newInstance(String title) {
        SCourseListFrag fragment = new SCourseListFrag();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_scourse_list;
    }

    @Override
    public void onEventMainThread(MainEvent event) {

    }

    @Override
    public void initView() {
        // breMain must already be injected, because each lookup searches inside it. The public
        // fields stay null until initView runs.
        recyclerView = ButterKnife.findById(breMain, R.id.rv_box_rv);
        ptrLayout = ButterKnife.findById(breMain, R.id.ptr_box_rv);
        emptyLayout = ButterKnife.findById(breMain, R.id.fl_empty);
        emptyText = ButterKnife.findById(breMain, R.id.tv_empty);
        List list = TradeCenter.getCourses();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(false);
        // Converts 7 dp to pixels and uses it as the offset around each grid item.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(DensityUtils.dp2px(7.0F)));
        SCourseAdapter adapter = new SCourseAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
        // The pull-to-refresh frame gets a SimplePtrHandlerV1 built around the frame itself.
        ptrLayout.setPtrHandler(new SimplePtrHandlerV1(ptrLayout));
        TradeCenter.loadCourses(page);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dealEvent(MainEvent event) {
    }
}
