/*
 * Builds the fixed lists of menu, filter and action entries the app shows, each entry holding a
 * display label, a drawable resource id, an access group string and a link key. Two kinds of
 * factory are used. The factories for publics, privates and the goal and task filters build their
 * list on the first call, store it in a static field and hand back that same mutable list after
 * that. The factories for vas, home actions and visitor actions build a new list on every call.
 * The constructor fills all four fields through the setters.
 */
package com.sollatro.im.ace.data;

import com.sollatro.im.ace.R;

import java.util.ArrayList;
import java.util.List;

public class Entry {
	private String name;
	/**
	 * Drawable resource id, taken either from the app's own R class or from the platform
	 * android.R.
	 */
	private int icon;
	/**
	 * Every shown factory puts either "publics" or "privates" here.
	 */
	private String access;
	/**
	 * A navigation key such as "2tutorial" for menu entries, or a status key such as "notstarted"
	 * for the filter entries.
	 */
	private String link;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The int is returned boxed as an Integer, so callers have to cast or unbox it before using it
	 * as a resource id.
	 */
	public Object getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * No checks are made, so null strings are stored as given.
	 */
	public Entry(String name, int icon, String access, String link) {
		this.setName(name);
		this.setIcon(icon);
		this.setAccess(access);
		this.setLink(link);
	}

	/**
	 * Null until the matching factory's first call fills it; after that the same list object is
	 * reused.
	 */
	private static List<Entry> publics;
	private static List<Entry> privates;
	private static List<Entry> vas;
	private static List<Entry> userGoalFilters;
	private static List<Entry> userTaskFilters;

	/**
	 * Any caller that adds or removes items changes the list that every later caller receives,
	 * because only one instance is ever built.
	 */
	public static List<Entry> accessByPublics() {
		if (publics == null) {
			publics = new ArrayList<Entry>();
			Entry entry = new Entry("电子教程", R.drawable.mobile_book,
					"publics", "2tutorial");
			publics.add(entry);
			entry = new Entry("咨询", R.drawable.mobile_help, "publics", "2help");
			publics.add(entry);
		}
		return publics;
	}

	/**
	 * Four entries, all in the "privates" group, in the order they are added here.
	 */
	public static List<Entry> accessByPrivates() {
		if (privates == null) {
			privates = new ArrayList<Entry>();
			Entry entry = new Entry("教程", R.drawable.mobile_target,
					"privates", "2goal");
			privates.add(entry);
			entry = new Entry("任务", R.drawable.mobile_task, "privates", "2task");
			privates.add(entry);
			entry = new Entry("消息", R.drawable.mobile_talk, "privates",
					"2discuss");
			privates.add(entry);
			entry = new Entry("钱包", R.drawable.mobile_config, "privates",
					"2account");
			privates.add(entry);
		}
		return privates;
	}

	/**
	 * Uses a local list rather than the static field, so each call returns a new four-entry list.
	 * Its last entry is in "privates" and the other three are in "publics".
	 */
	public static List<Entry> accessByVas() {
		List<Entry> vas = new ArrayList<Entry>();

		Entry entry = new Entry("画报", R.drawable.vas_article, "publics",
				"2article");
		vas.add(entry);

		entry = new Entry("电子教程", R.drawable.mobile_book, "publics",
				"2tutorial");
		vas.add(entry);

		entry = new Entry("咨询", R.drawable.mobile_help, "publics", "2help");
		vas.add(entry);

		entry = new Entry("账号", R.drawable.vas_config, "privates", "2wallet");
		vas.add(entry);
		return vas;
	}

	/**
	 * Four status filters whose link values act as status keys rather than navigation keys.
	 */
	public static List<Entry> userGoalFilters() {
		if (userGoalFilters == null) {
			userGoalFilters = new ArrayList<Entry>();
			Entry entry = new Entry("未开始", R.drawable.mobile_home, "privates",
					"notstarted");
			userGoalFilters.add(entry);
			entry = new Entry("进行中", R.drawable.mobile_help, "privates",
					"started");
			userGoalFilters.add(entry);
			entry = new Entry("已完成", R.drawable.mobile_help, "privates",
					"completed");
			userGoalFilters.add(entry);
			entry = new Entry("已失败", R.drawable.mobile_help, "privates",
					"failed");
			userGoalFilters.add(entry);
		}
		return userGoalFilters;
	}

	/**
	 * The first three status keys match the goal filters; the fourth is "expired" where the goal
	 * filters use "failed".
	 */
	public static List<Entry> userTaskFilters() {
		if (userTaskFilters == null) {
			userTaskFilters = new ArrayList<Entry>();
			Entry entry = new Entry("未开始", R.drawable.mobile_task, "privates",
					"notstarted");
			userTaskFilters.add(entry);
			entry = new Entry("进行中", R.drawable.mobile_task, "privates",
					"started");
			userTaskFilters.add(entry);
			entry = new Entry("已完成", R.drawable.mobile_task, "privates",
					"completed");
			userTaskFilters.add(entry);
			entry = new Entry("已过期", R.drawable.mobile_task, "privates",
					"expired");
			userTaskFilters.add(entry);
		}
		return userTaskFilters;
	}

	/**
	 * Builds a new one-entry list on each call, with its icon taken from the platform's android.R.
	 */
	public static List<Entry> homeActions() {
		List<Entry> actions = new ArrayList<Entry>();
		Entry entry = new Entry("上传作品", android.R.drawable.ic_menu_camera, "privates",
				"uploadphoto");
		actions.add(entry);
		return actions;
	}

	/**
	 * Builds a new two-entry list on each call; both entries use the same platform icon.
	 */
	public static List<Entry> vistitorActions() {
		List<Entry> actions = new ArrayList<Entry>();
		Entry entry = new Entry("关注", android.R.drawable.ic_menu_camera, "privates",
				"follow");
		actions.add(entry);
		entry = new Entry("私信", android.R.drawable.ic_menu_camera, "privates",
				"sendamessage");
		actions.add(entry);
		return actions;
	}
}
