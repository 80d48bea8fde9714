/*
 * ORMLite access to Feed rows built on BaseDao, plus a network like action. like sends a form POST
 * through the DrawApp Volley queue and blocks on a RequestFuture for up to ten seconds. On a
 * success status, it loads the local row with findFeed and raises its like count by one.
 * Exceptions inside the wait and the update are logged, not thrown, so the caller learns nothing
 * of the outcome.
 */
package com.sollatro.im.ace;

import android.content.Context;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeedDao extends BaseDao<Feed, Integer> {

    public FeedDao(Context context) {
        super(context);
    }

    @Override
    public Dao<Feed, Integer> getDao() throws SQLException {
        return getHelper().getDao(Feed.class);
    }

    /**
     * The column name is passed to orderBy as given, and ascending picks the direction; all rows
     * are returned.
     */
    public List<Feed> queryOrderBy(String column, boolean ascending) throws SQLException {
        QueryBuilder<Feed, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.orderBy(column, ascending);
        PreparedQuery<Feed> query = queryBuilder.prepare();
        return queryPrepared(query);
    }

    /**
     * 赞一个作品(在工作线程上等待结果); 赞成功后本地的赞数加一
     */
    public void like(String id, Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("albumid", id));
        // The future serves as both the success and the error listener, so get returns the JSON
        // reply or throws ExecutionException for an error response.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        DrawApp.get().getQueue().add(new FormPostRequest<JSONObject>(Request.Method.POST,
                DataCenter.buildApiUrl(AlbumCenter.LIKE_ALBUM_PATH), params, future, future));
        try {
            // This blocks the calling thread; Volley delivers results on the main thread, so
            // calling it there would wait until the timeout.
            if (DataCenter.isSuccessResult(future.get(10, TimeUnit.SECONDS).optString("status"))) {
                Feed feed = findFeed(id);
                if (feed != null) {
                    // Likes are stored as text: "12" becomes "13". A non-numeric value throws
                    // NumberFormatException, which the catch below logs.
                    feed.setLikes(Integer.toString(Integer.parseInt(feed.getLikes()) + 1));
                    update(feed);
                }
            }
        } catch (Exception e) {
            Log.e("like", Log.getStackTraceString(e));
        }
    }

    /**
     * 本地的这个作品; 没有时为null
     */
    public Feed findFeed(String id) {
        try {
            // Matches on the "id" column; the result is null when no row matches or when the query
            // throws SQLException.
            return queryFirstByField("id", id);
        } catch (SQLException e) {
            Log.e("like", Log.getStackTraceString(e));
            return null;
        }
    }
}
