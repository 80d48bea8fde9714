/*
 * Binds the detail screen's layout views into the fields of a ToolDetailActvt and later clears
 * them. inject looks up each view id in source through the finder, casts it to the field's type
 * and stores it on the target. reset sets those same fields back to null. inject must run before
 * the activity reads any of these fields, and reset clears exactly the eighteen fields that inject
 * sets.
 */
package com.sollatro.im.ace.ui.actvt;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.ui.widget.NumLayout;
import com.sollatro.im.common.widget.indicator.CirclePageIndicator;

public class ToolDetailActvt$$ViewInjector<T extends ToolDetailActvt> implements ButterKnife.Injector<T> {
	/**
	 * A required lookup stops with an error when its id is absent, and the description string
	 * names the field in that error. An optional lookup passes null instead.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// iv_left is kept in a local so the same view can fill the field and also receive the
		// click listener.
		view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
		target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
		// The debouncing listener drops clicks that follow too quickly after one it has just
		// handled, so a fast double tap calls goBack once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goBack(p0);
			}
		});
		target.tvMid = finder.castView(finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'"), R.id.tv_mid, "field 'tvMid'");
		// tv_right and iv_right are optional here, matching their @Optional fields. When the
		// layout lacks them, the fields stay null, so code that uses tvRight or ivRight must allow
		// for null.
		target.tvRight = finder.castView(finder.findOptionalView(source, R.id.tv_right, null), R.id.tv_right, "field 'tvRight'");
		target.tbNormal = finder.castView(finder.findRequiredView(source, R.id.tb_normal, "field 'tbNormal'"), R.id.tb_normal, "field 'tbNormal'");
		target.ivRight = finder.castView(finder.findOptionalView(source, R.id.iv_right, null), R.id.iv_right, "field 'ivRight'");
		target.vpDisplay = finder.castView(finder.findRequiredView(source, R.id.vp_display, "field 'vpDisplay'"), R.id.vp_display, "field 'vpDisplay'");
		target.vpiDoor = finder.castView(finder.findRequiredView(source, R.id.vpi_door, "field 'vpiDoor'"), R.id.vpi_door, "field 'vpiDoor'");
		target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
		target.tvDelivery = finder.castView(finder.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery'"), R.id.tv_delivery, "field 'tvDelivery'");
		target.ivDetail = finder.castView(finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail'"), R.id.iv_detail, "field 'ivDetail'");
		target.rvDes = finder.castView(finder.findRequiredView(source, R.id.rv_des, "field 'rvDes'"), R.id.rv_des, "field 'rvDes'");
		target.llDes = finder.castView(finder.findRequiredView(source, R.id.ll_des, "field 'llDes'"), R.id.ll_des, "field 'llDes'");
		target.mNumLayout = finder.castView(finder.findRequiredView(source, R.id.numlayout_main, "field 'mNumLayout'"), R.id.numlayout_main, "field 'mNumLayout'");
		target.tvCourse = finder.castView(finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'"), R.id.tv_course, "field 'tvCourse'");
		target.tvAdd = finder.castView(finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'"), R.id.tv_add, "field 'tvAdd'");
		target.ivCart = finder.castView(finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'"), R.id.iv_cart, "field 'ivCart'");
		target.llShop = finder.castView(finder.findRequiredView(source, R.id.ll_shop, "field 'llShop'"), R.id.ll_shop, "field 'llShop'");
	}

	/**
	 * After reset every bound field is null, and any later use of these views through the target
	 * would throw unless it checks first.
	 */
	@Override public void reset(T target) {
		target.ivLeft = null;
		target.tvMid = null;
		target.tvRight = null;
		target.tbNormal = null;
		target.ivRight = null;
		target.vpDisplay = null;
		target.vpiDoor = null;
		target.tvTitle = null;
		target.tvPrice = null;
		target.tvDelivery = null;
		target.ivDetail = null;
		target.rvDes = null;
		target.llDes = null;
		target.mNumLayout = null;
		target.tvCourse = null;
		target.tvAdd = null;
		target.ivCart = null;
		target.llShop = null;
	}
}
