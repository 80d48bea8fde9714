/*
 * ORMLite data-access object for NoteItem rows with Integer keys, obtained from the database
 * helper that BaseDao provides.
 */
package com.sollatro.im.ace;

import android.content.Context;

import com.sollatro.im.ace.data.NoteItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class NoteItemDao extends BaseDao<NoteItem, Integer> {

	public NoteItemDao(Context context) {
		super(context);
	}

	@Override
	public Dao<NoteItem, Integer> getDao() throws SQLException {
		return getHelper().getDao(NoteItem.class);
	}

}
