/*
 * ORMLite data-access object for Note rows with Integer keys, obtained from the database helper
 * that BaseDao provides.
 */
package com.sollatro.im.ace;

import android.content.Context;

import com.sollatro.im.ace.data.Note;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class NoteDao extends BaseDao<Note, Integer> {

	public NoteDao(Context context) {
		super(context);
	}

	@Override
	public Dao<Note, Integer> getDao() throws SQLException {
		return getHelper().getDao(Note.class);
	}

}
