/*
 * Loads article pages from the server into one static in-memory list and reports each load as
 * event 1501. loadArticles queues a GET with page parameters, and its listener either forwards a
 * failed status or merges the parsed page into the list before posting the event. Callers read the
 * result through getArticles after the event arrives.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.data.table.Article;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 画报(文章)数据: 按页取文章, 结果以1501事件发出, data为取到的页(后面的页为空时为-1)
 */
public class ArticleCenter extends DataCenter {
    public static final String GET_ARTICLES_PATH = "/GetArticleList";

    /**
     * 已取到的文章: 第1页替换全部, 之后的页追加
     */
    private static List<Article> articles = new ArrayList<Article>();

    /**
     * Returns the list object held at this moment. Each load assigns a new list instead of
     * changing this one, so callers must call this again after every 1501 event.
     */
    public static List getArticles() {
        return articles;
    }

    /**
     * 取第page页文章(1501)
     */
    public static boolean loadArticles(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(1501);
        }
        List<ParamPair> params = pageParams(page, DEFAULT_PAGE_COUNT);
        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_ARTICLES_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                String status = result.getStatus();
                String message = result.getMessage();
                // A failed status leaves the stored list untouched and passes the server's message
                // on with the event.
                if (!isSuccessResult(status)) {
                    postResultEvent(1501, status, message);
                    return;
                }
                List<Article> list = JSONUtils.fromJson(JSONUtils.getString(message, "list"),
                        new TypeToken<List<Article>>() {
                        }.getType());
                int size = RvHelper.getSize(list);
                if (page == 1) {
                    // A first page with no rows empties the list rather than keeping earlier
                    // articles.
                    articles = size > 0 ? list : new ArrayList<Article>();
                } else if (size > 0) {
                    // Appends into a copy and then swaps the copy in, so a list handed out earlier
                    // is not modified. An empty later page leaves the list as it was.
                    List<Article> all = new ArrayList<Article>(articles);
                    all.addAll(list);
                    articles = all;
                }
                // 后面的页没有文章: 不再前进页码
                postResultEventWithData(1501, status, message, page == 1 || size > 0 ? page : -1);
            }
        }, 1501));
        // true only means the request was queued. The outcome arrives later as event 1501.
        return true;
    }
}
