/*
 * Shows the user's course list in a pull-to-refresh recycler view. It starts from the locally
 * stored courses, then asks the server to reload them. initStage fills the toolbar, wires the
 * recycler, refresh handler and back button, shows the local list and starts a page-1 load. The
 * load reports back as a MainEvent with code 2301. dealEvent handles it by stopping the refresh
 * indicator, then either re-reading the local list into the adapter or showing the error message.
 * showEmpty switches the empty placeholder on or off from the current list size.
 */
package com.sollatro.im.ace.ui.actvt;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Eids;
import com.sollatro.im.ace.data.center.CourseCenter;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.frag.NullFrag;
import com.sollatro.im.ace.ui.listener.SimplePtrHandlerV1;
import com.sollatro.im.ace.ui.recycler.adapter.CourseAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.widget.BoxRv;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 我的教程列表
 */
public class CourseListActvt extends BaseActivityV1 implements MenuUtils.MenuActvt
{

	/**
	 * breMain is the container in which the recycler, refresh layout and empty text are found by
	 * id.
	 */
	@InjectView(R.id.bre_main)
	BoxRv breMain;
	/**
	 * These three are not injected; initStage looks them up inside breMain before they are used.
	 */
	public RecyclerView     mRecyclerView;
	public PtrFrameLayout   mPtrFrameLayout;
	public TextView         evMain;
	private CourseAdapter   mAdapter;

	@InjectView(R.id.iv_left)
	ImageView ivLeft;
	@InjectView(R.id.tv_mid)
	TextView tvMid;
	@InjectView(R.id.iv_right)
	ImageView ivRight;
	@InjectView(R.id.tb_normal)
	RelativeLayout tbNormal;

	@Override
	protected int getLayoutId()
	{
		return R.layout.actvt_course_list;
	}

	@Override
	protected void initStage()
	{
		EventBus.getDefault().post(new MainEvent(3003));
		ivLeft.setImageResource(R.mipmap.arrow_left);
		ivLeft.setVisibility(View.VISIBLE);
		tvMid.setText("我的教程");
		tvMid.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.GONE);

		// commitAllowingStateLoss lets the fragment commit even after the activity state has been
		// saved, at the cost of the fragment not being restored from that state.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_container, new NullFrag())
				.commitAllowingStateLoss();

		List listData = CourseCenter.listCourses();

		//初始化recyclerView
		final LinearLayoutManager manager = new LinearLayoutManager(this);
		// These ids belong to the BoxRv's own layout, so they are searched under breMain rather
		// than bound by annotation.
		mRecyclerView = ButterKnife.findById(breMain, R.id.rv_box_rv);
		mPtrFrameLayout = ButterKnife.findById(breMain, R.id.ptr_box_rv);
		evMain = ButterKnife.findById(breMain, R.id.tv_empty);

		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.addItemDecoration(RvDHelper.createDivider(this, true, true));
		// A pull-down triggers the same page-1 load as initStage, and its completion is handled in
		// dealEvent.
		mPtrFrameLayout.setPtrHandler(new SimplePtrHandlerV1(mPtrFrameLayout)
		{
			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				TradeCenter.loadCourses(1);
			}
		});

		//准备adapter
		mAdapter = new CourseAdapter(listData, this);
		mRecyclerView.setAdapter(mAdapter);
		// The local list is shown, with its empty state, before the server answers.
		showEmpty(listData);
		// 从服务器取教程, 存入教程表后刷新列表(2301)
		TradeCenter.loadCourses(1);

		BindHelper.bindClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Disabling the button first ignores further taps while the activity is finishing.
				v.setEnabled(false);
				finish();
			}
		}, ivLeft);
	}

	@Override
	protected void initTb()
	{
		setToolbar(R.layout.tb_ic_ic);
	}

	@Override
	public void dealEvent(MainEvent mainEvent)
	{
		// Events with any other code are ignored here.
		if (mainEvent.getCode() == 2301)
		{
			// The indicator is stopped before the success check, so it also stops when the load
			// fails.
			mPtrFrameLayout.refreshComplete();
			if (mainEvent.isSuccess())
			{
				// The new list is read again from CourseCenter, not taken from the event.
				List listData = CourseCenter.listCourses();
				mAdapter.setDatas(listData);
				mAdapter.notifyDataSetChanged();
				showEmpty(listData);
			}
			else
			{
				SMsg.show(mainEvent.getMessage());
			}
		}
	}

	/**
	 * 没有教程时显示空状态
	 */
	private void showEmpty(List listData)
	{
		evMain.setText(Eids.getEmptyText(Eids.EMPTY_0));
		// A size of 0 shows fl_empty, and any other size hides it; for example, 3 courses hide the
		// placeholder.
		ButterKnife.findById(breMain, R.id.fl_empty)
				.setVisibility(RvHelper.getSize(listData) == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
	}

	@Override
	public void onEventMainThread(MainEvent mainEvent)
	{
		dealOnEvent(mainEvent);
	}
}
