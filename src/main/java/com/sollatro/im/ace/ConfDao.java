/*
 * Gives typed access to Conf rows with Integer keys, taking its ORMLite Dao from the helper that
 * BaseDao provides.
 */
package com.sollatro.im.ace;

import android.content.Context;

import com.sollatro.im.ace.data.Conf;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ConfDao extends BaseDao<Conf, Integer> {

    public ConfDao(Context context) {
        super(context);
    }

    @Override
    public Dao<Conf, Integer> getDao() throws SQLException {
        return getHelper().getDao(Conf.class);
    }

    /**
     * Returns every Conf row, with no filter, sorted on the named column; passing ascending as
     * false sorts descending.
     */
    public List<Conf> queryOrdered(String field, boolean ascending) throws SQLException {
        QueryBuilder<Conf, Integer> feedBuilder = getDao().queryBuilder();
        feedBuilder.orderBy(field, ascending);
        return queryPrepared(feedBuilder.prepare());
    }

}
