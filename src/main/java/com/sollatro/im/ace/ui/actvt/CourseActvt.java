/*
 * Shows one course taken from the "course" extra. It sets up a chapter list inside breMain, the
 * course brief, a shortcut to the chapter given by the course's read count, and two tabs. The tabs
 * switch between the brief panel and the list. Setup happens entirely in initStage. dealEvent
 * reads the event code and does nothing else with it, and onEventMainThread calls it directly
 * while discarding any throwable.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.CourseCenter;
import com.sollatro.im.ace.data.entity.Chapter;
import com.sollatro.im.ace.data.table.Course;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.listener.SimplePtrHandlerV1;
import com.sollatro.im.ace.ui.recycler.adapter.ChapterAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.toolbar.TbUtils;
import com.sollatro.im.ace.util.SkipUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class CourseActvt extends BaseActivityV1 {


    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @InjectView(R.id.iv_right)
    @Optional
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    @Optional
    TextView tvRight;
    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;
    @InjectView(R.id.bre_main)
    BoxRv breMain;
    @InjectView(R.id.tbl_main)
    TabLayout tblMain;
    @InjectView(R.id.tv_brief)
    TextView tvBrief;
    @InjectView(R.id.fl_brief)
    LinearLayout flBrief;
    @InjectView(R.id.tv_quick)
    TextView tvQuick;

    /**
     * These are not injected. initStage finds them inside breMain, so they are null until it runs.
     */
    RecyclerView mRecyclerView;
    PtrFrameLayout mPtrFrameLayout;
    TextView evMain;


    /**
     * Forwards to TbUtils with all four toolbar views. ivRight and tvRight may be null because
     * they are optional.
     */
    private void setupTb(int left, String mid, String sub, int right) {
        TbUtils.setup(left, mid, sub, right, ivLeft, ivRight, tvMid, tvRight);
    }


    @Override
    public void dealEvent(MainEvent event) {

        event.getCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_course;
    }

    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View view) {
        // The view is disabled so that repeated taps cannot call finish more than once.
        view.setEnabled(false);
        finish();
        SoftUtils.hideSoftInput(this);
    }

    @Override
    protected void initStage() {

        Course course = null;
        // A missing extra, or one of the wrong type, fails the cast or lookup inside the try and
        // leaves course null, and the check below handles that.
        try {
            Intent intent = getIntent();
            course = (Course) intent.getSerializableExtra("course");
        } catch (Throwable ignored) {
        }
        // With no course, the screen shows a message and finishes. The return skips every step
        // that reads course.
        if (course == null) {
            SMsg.show("获取教程失败");
            finish();
            return;
        }

        List<Chapter> chapterList = course.getChapterList();

        setupTb(R.mipmap.arrow_left, "我的教程", null, R.mipmap.more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);


        // These lookups depend on breMain being injected before initStage runs.
        mRecyclerView = ButterKnife.findById(breMain, R.id.rv_box_rv);
        mPtrFrameLayout = ButterKnife.findById(breMain, R.id.ptr_box_rv);
        evMain = ButterKnife.findById(breMain, R.id.tv_empty);


        mRecyclerView.setLayoutManager(layoutManager);

        //设置item分割线
        mRecyclerView.addItemDecoration(RvDHelper.createDivider(this));

        mPtrFrameLayout.setPtrHandler(new SimplePtrHandlerV1(mPtrFrameLayout));

        // The read count maps to a zero-based index. 0 gives index 0, and 3 gives index 2.
        int currentIndex = 0;
        if (course.getReaded() == 0) {
            currentIndex = 0;
        } else {
            currentIndex = course.getReaded() - 1;
        }


        // The adapter receives the same index that the shortcut below uses.
        mRecyclerView.setAdapter(new ChapterAdapter(chapterList, this, currentIndex));
        tvBrief.setText(course.getBrief());

        // get throws for a null list or an index past the end, for example a read count of 5 with
        // 3 chapters, which gives index 4. The catch then shows the failure text, and no click is
        // bound.
        try {
            final Chapter chapter = chapterList.get(currentIndex);
            tvQuick.setText("上次学到：" + chapter.getTitle());
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null element in the list reaches this branch and shows a message instead
                    // of opening a chapter.
                    if (chapter != null) {
                        SkipUtils.skipTo(chapter.getTitle(), CourseCenter.buildChapterUrl(chapter), CourseActvt.this);
                    } else {
                        SMsg.show("获取当前章节失败");
                    }
                }
            }, tvQuick);

        } catch (Throwable ignored) {
            tvQuick.setText("获取当前章节失败");
        }

        TabLayout.Tab tab1 = tblMain.newTab();
        tab1.setText("简介");
        TabLayout.Tab tab2 = tblMain.newTab();
        tab2.setText("目录");

        // The second tab is added already selected, before any listener is set, so the visibility
        // for the list tab is applied by hand just below.
        tblMain.addTab(tab1, 0, false);
        tblMain.addTab(tab2, 1, true);

        flBrief.setVisibility(View.GONE);
        breMain.setVisibility(View.VISIBLE);

        tblMain.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the brief panel. Any other position shows the chapter list.
                if (tab.getPosition() == 0) {
                    flBrief.setVisibility(View.VISIBLE);
                    breMain.setVisibility(View.GONE);
                } else {
                    flBrief.setVisibility(View.GONE);
                    breMain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_ic_ic);
    }

    @Override
    public void onBackPressed() {
        finish();
        SoftUtils.hideSoftInput(this);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Accepted events go straight to dealEvent, and any throwable it raises is discarded.
        if (canDeal(event)) {
            try {
                dealEvent(event);
            } catch (Throwable ignored) {
            }
        }
    }
}
