/*
 * Static lookup tables of resource ids and Chinese labels for the menu, tabs, categories and
 * drawing tools. Paired arrays have the same length, so one position picks an icon and its label.
 */
package com.sollatro.im.ace.constant;

import com.sollatro.im.ace.R;

public class Arrays {
	/**
	 * Six icons, the same count as menuTitles, matched by position.
	 */
	public static final Integer[] menuIcons = new Integer[] {
			R.mipmap.course,
			R.mipmap.fans,
			R.mipmap.followeds,
			R.mipmap.left_notice,
			R.mipmap.wallet,
			R.mipmap.order,
	};
	public static final String[] menuTitles = {
			"个人中心",
			"粉丝",
			"关注",
			"消息",
			"钱包",
			"订单",
	};
	public static final String[] categoryNames =
			{"关注",
					"更新",
					"素描",
					"水彩",
					"马克笔",
					"水粉",
					"涂鸦",
					"漫画",
			};

	/**
	 * tabIconsNormal, tabIconsActive and tabTitles each hold four entries in the same order, so
	 * one tab index picks its normal icon, its active icon and its title.
	 */
	public static final int[] tabIconsNormal =
			{
					R.mipmap.tab_discovery_normal,
					R.mipmap.tab_shop_normal,
					R.mipmap.tab_diary_normal,
					R.mipmap.tab_board_normal,
			};
	public static final int[] tabIconsActive =
			{
					R.mipmap.tab_discovery_active,
					R.mipmap.tab_shop_active,
					R.mipmap.tab_diary_active,
					R.mipmap.tab_board_active,
			};
	public static final String[] tabTitles =
			{
					"发现",
					"画铺",
					"我的日记",
					"留言板",
			};
	/**
	 * Eight values, the same count as categoryNames; each lies between 0 and 14, within the 19
	 * positions of drawToolNames.
	 */
	public static final int[] orderIndexes =
			{
					0,
					3,
					9,
					12,
					2,
					4,
					14,
					10,
			};

	public static final String[] drawToolNames =
			{
					"更新",
					"圆珠笔画",
					"水彩画",
					"素描画",
					"水粉画",
					"手绘画",
					"简笔画",
					"油画",
					"工笔画",
					"彩铅画",
					"漫画",
					"国画",
					"马克笔画",
					"蜡笔画",
					"涂鸦",
					"插画",
					"速写",
					"工具",
					"其它",
			};
	/**
	 * Lists 0 to 18 in order, one per position of drawToolNames.
	 */
	public static final int[] indexes =
			{
					0,
					1,
					2,
					3,
					4,
					5,
					6,
					7,
					8,
					9,
					10,
					11,
					12,
					13,
					14,
					15,
					16,
					17,
					18
			};
}
