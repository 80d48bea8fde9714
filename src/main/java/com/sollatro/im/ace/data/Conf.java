/*
 * ORMLite row for one user setting: a string primary key and an int resource id. ORMLite needs the
 * no-argument constructor to build rows when reading.
 */
package com.sollatro.im.ace.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一个用户的本地设置: 主页背景图
 */
@DatabaseTable(tableName = "conf")
public class Conf {

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private int resId;

	public Conf() {
	}

	public Conf(String id, int resId) {
		this.id = id;
		this.resId = resId;
	}

	public String getId() {
		return id;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
