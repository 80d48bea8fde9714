package com.sollatro.im.ace;

import android.content.Context;

import com.sollatro.im.ace.data.Feed;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Feed access with integer ids.
 */
public class FeedDao extends BaseDao<Feed, Integer> {

    public FeedDao(Context context) {
        super(context);
    }

    @Override
    public Dao<Feed, Integer> getDao2() throws SQLException {
        return getHelper().getDao(Feed.class);
    }

    /**
     * column must name a Feed column; ascending picks the sort direction. The result is every Feed
     * row in that order.
     */
    public List<Feed> queryOrderBy(String column, boolean ascending) throws SQLException {
        QueryBuilder<Feed, Integer> queryBuilder = getDao2().queryBuilder();
        queryBuilder.orderBy(column, ascending);
        PreparedQuery<Feed> query = queryBuilder.prepare();
        return queryPrepared(query);
    }
}
