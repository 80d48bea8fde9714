package com.sollatro.im.ace;

import android.content.Context;

import com.sollatro.im.ace.data.Notification;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * DAO for Notification rows, keyed by Integer id.
 */
public class NotificationDao
		extends BaseDao<Notification, Integer> {
	public NotificationDao(Context context) {
		super(context);
	}
	
	@Override
	public Dao<Notification, Integer> getDao2() throws SQLException {
		return getHelper().getDao(Notification.class);
	}
}
