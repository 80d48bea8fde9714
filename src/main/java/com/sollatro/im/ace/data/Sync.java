/*
 * Stores in the "sync" table through ORMLite a record of when a given kind of data was last
 * synced. Each row holds a category number taken from the constants, a string key and a synced
 * long value. The database assigns the row's primary key itself.
 */
package com.sollatro.im.ace.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "sync")
public class Sync implements Serializable {

	private static final long serialVersionUID = 5683163669918171030L;

	/**
	 * A category number, expected to be one of the constants below.
	 */
	@DatabaseField
	private int id;
	@DatabaseField
	private String key;
	@DatabaseField
	private long synced;
	/**
	 * Primary key that the database generates on insert, so it is not set by hand for new rows.
	 */
	@DatabaseField(generatedId = true)
	private int sid;

	/**
	 * Category numbers from 1 to 9, each distinct. They are listed out of order, with INDEX_LATEST
	 * (2) placed before ME_LATEST (1).
	 */
	public static final int INDEX_LATEST = 2;
	public static final int ME_LATEST = 1;
	public static final int MSG_LATEST = 3;
	public static final int NOTE_LATEST = 4;
	public static final int FAN_LATEST = 5;
	public static final int USER_INFO = 6;
	public static final int USER_WORK = 7;
	public static final int USER_FAN = 8;
	public static final int USER_STAR = 9;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getSynced() {
		return synced;
	}

	public void setSynced(long synced) {
		this.synced = synced;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

}
