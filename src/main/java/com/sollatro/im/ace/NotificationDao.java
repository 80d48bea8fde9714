/*
 * Supplies BaseDao with the ORMLite DAO for NtfBase rows keyed by Integer, asked from the helper
 * on each getDao call.
 */
package com.sollatro.im.ace;

import android.content.Context;

import com.sollatro.im.ace.data.table.NtfBase;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class NotificationDao
		extends BaseDao<NtfBase, Integer> {
	public NotificationDao(Context context) {
		super(context);
	}
	
	@Override
	public Dao<NtfBase, Integer> getDao() throws SQLException {
		return getHelper().getDao(NtfBase.class);
	}
}
