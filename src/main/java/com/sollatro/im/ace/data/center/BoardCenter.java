/*
 * Fetches, posts, replies to and deletes message-board entries and a fallback activity feed
 * through Volley requests, caching fetched lists in local DAOs and reporting outcomes as
 * MainEvents on the bus. Most request methods first return early in test mode or when offline by
 * posting an immediate result, then queue a request whose listener later posts the server result
 * under the same event code. Board and feed listings key their events by BusUtils.join(uid), and a
 * page-1 load clears the matching cached rows before saving the new ones. When page 1 of the board
 * comes back empty, loading passes to loadActivities, so the caller gets a 1608 event instead of
 * 1601.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.dao.ActvtDao;
import com.sollatro.im.ace.data.dao.BoardMsgDao;
import com.sollatro.im.ace.data.table.Actvt;
import com.sollatro.im.ace.data.table.BoardMsg;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//留言板相关数据
public class BoardCenter extends DataCenter {
    /**
     * Sent as "pagesize" for both board pages and feed pages.
     */
    public static final int PAGE_SIZE = 10;
    public static long pollInterval = 5;

    /**
     * buildApiUrl lowercases these paths, so "/GetBoardMessageList" is requested as
     * "/getboardmessagelist".
     */
    public static final String GET_BOARD_MESSAGES_PATH = "/GetBoardMessageList";
    public static final String GET_FEEDS_PATH = "/getfeeds";
    public static final String LEAVE_MESSAGE_PATH = "/LeaveMessage";
    public static final String REPLY_BOARD_MESSAGE_PATH = "/ReplyBoardMessage";
    public static final String DELETE_BOARD_MESSAGE_PATH = "/DeleteBoardMessage";

    /**
     * Returns the cached activities that loadActivities tagged with this pageSession.
     */
    public static List listActivitiesBySession(long session) {
        return new ActvtDao().queryByAttr("pageSession", session);
    }

    /**
     * 获取留言
     */
    public static boolean loadBoardMessages(final int page, final long uid, final long pageSession) {
        // Test mode posts an unkeyed success without touching the network or the cache; every path
        // returns true, so the outcome is known only from the 1601 event.
        if (Settings.testMode) {
            postResultEvent(1601, RESULT_SUCCESS, "");
            return true;
        }

        if (NetUtils.isOffline()) {
            postEventWithResString(1601, RESULT_FAIL, R.string.no_net);
            return true;
        }

        // Page numbers are sent as given, with page 1 treated below as a refresh.
        List<ParamPair> paramPairs = new ArrayList<ParamPair>();
        paramPairs.add(new ParamPair("pagesize", PAGE_SIZE));
        paramPairs.add(new ParamPair("page", page));
        paramPairs.add(new ParamPair("uid", uid));

        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_BOARD_MESSAGES_PATH), paramPairs, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {

                String status = result.getStatus();
                String message = result.getMessage();

                if (isSuccessResult(status)) {

                    // Only page 1 deletes this uid's cached messages, so a refresh replaces the
                    // cache while later pages add to it; the delete runs before parsing, so even
                    // an empty page 1 clears the cache.
                    if (page == 1) {
                        new BoardMsgDao().deleteByAttr("uid", uid);
                    }

                    // The message list is read from the "list" field of the response message JSON.
                    String msgData = JSONUtils.getString(message, "list");
                    Type type = new TypeToken<List<BoardMsg>>() {
                    }.getType();

                    List<BoardMsg> boardMsgs =
                            JSONUtils.fromJson(msgData, type);

                    int boardMsgCount = RvHelper.getSize(boardMsgs);

                    // An empty page 1 hands off to loadActivities with the same uid and
                    // pageSession and posts no 1601 event; an empty later page posts data -1 to
                    // mark the end of the list.
                    if (boardMsgCount <= 0) {
                        if (page == 1) {
                            // 没有留言时改为加载动态
                            loadActivities(1, uid, pageSession);
                        } else {
                            new MainEvent()
                                    .withCode(1601)
                                    .withStatus(status)
                                    .withMessage(message)
                                    .withData(-1)
                                    .withType(BusUtils.join(uid))
                                    .post();
                        }
                        return;
                    }

                    // Each message's nested user and reply objects are also written as JSON
                    // strings into its own fields before saving; a serialization error is logged
                    // and the message is still saved.
                    for (BoardMsg boardMsg : boardMsgs) {
                        try {
                            boardMsg.setUserStr(GsonUtils.getInstance().toJson(boardMsg.getUser(), UserBase.class));
                        } catch (Throwable e) {
                            LogUtils.e(e);
                        }

                        try {
                            boardMsg.setReplybmStr(GsonUtils.getInstance().toJson(boardMsg.getReplybm(), BoardMsg.ReplybmEntity.class));
                        } catch (Throwable e) {
                            LogUtils.e(e);
                        }
                    }

                    DbUtils.saveAllOrUpdate(new BoardMsgDao(), boardMsgs);

                    // Data carries the loaded page number, for example page 3 posts data 3, so
                    // listeners can tell it from the -1 used for empty or failed loads.
                    new MainEvent()
                            .withCode(1601)
                            .withStatus(status)
                            .withMessage(message)
                            .withData(page)
                            .withType(BusUtils.join(uid))
                            .post();

                    return;
                }

                // A non-success status posts data -1 together with the server's status and
                // message.
                new MainEvent()
                        .withCode(1601)
                        .withStatus(status)
                        .withMessage(message)
                        .withData(-1)
                        .withType(BusUtils.join(uid))
                        .post();
            }
        }, 1601));

        return true;
    }

    /**
     * 留言
     */
    public static boolean leaveMessage(String msg, final long uid) {
        if (Settings.testMode) {
            postResultEvent(1602, RESULT_SUCCESS, "");
            return true;
        }

        if (NetUtils.isOffline()) {
            postEventWithResString(1602, RESULT_FAIL, R.string.no_net);
            return true;
        }

        List<ParamPair> paramPairs = new ArrayList<ParamPair>();
        paramPairs.add(new ParamPair("content", msg));
        paramPairs.add(new ParamPair("uid", uid));

        VolleyUtils.addRequest(new JPost(buildApiUrl(LEAVE_MESSAGE_PATH), paramPairs, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                String status = result.getStatus();
                String message = result.getMessage();

                if (isSuccessResult(status)) {

                }

                // Posted keyed by uid for success and failure alike; nothing is cached locally.
                postKeyedResultEvent(BusUtils.join(uid), 1602, status, message);
            }
        }, 1602));

        return true;
    }

    /**
     * 回复留言
     */
    public static boolean replyToBoardMessage(String content, final long bmid, final long uid) {
        // Delegates with the fixed code 1603; callers needing a different result code use
        // replyToBoardMessageWithType.
        return replyToBoardMessageWithType(content, bmid, uid, 1603);
    }

    /**
     * 回复留言，结果以指定的事件码发出
     */
    public static boolean replyToBoardMessageWithType(String content, long bmid, final long uid, final int code) {
        if (Settings.testMode) {
            postResultEvent(code, RESULT_SUCCESS, "");
            return true;
        }

        if (NetUtils.isOffline()) {
            postEventWithResString(code, RESULT_FAIL, R.string.no_net);
            return true;
        }

        // Only content and bmid are sent; uid serves only to key the result event.
        List<ParamPair> paramPairs = new ArrayList<ParamPair>();
        paramPairs.add(new ParamPair("content", content));
        paramPairs.add(new ParamPair("bmid", bmid));

        VolleyUtils.addRequest(new JPost(buildApiUrl(REPLY_BOARD_MESSAGE_PATH), paramPairs, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                String status = result.getStatus();
                String message = result.getMessage();

                if (isSuccessResult(status)) {
                }
                postKeyedResultEvent(BusUtils.join(uid), code, status, message);
            }
        }, code));

        return true;
    }

    /**
     * Reads the cached board messages that loadBoardMessages saved for this uid.
     */
    public static List listBoardMessagesByUser(long uid) {
        return new BoardMsgDao().queryByAttr("uid", uid);
    }

    public static void loadActivities(final int page, final long uid, final long pageSession) {
        // No test-mode check here; offline posts an unkeyed 1608 failure and queues nothing.
        if (NetUtils.isOffline()) {
            new MainEvent(1608, RESULT_FAIL, R.string.no_net).post();
            return;
        }

        // The feed request carries no uid; uid only keys the events and pageSession tags the
        // stored rows.
        List<ParamPair> paramPairs = new ArrayList<ParamPair>();
        paramPairs.add(new ParamPair("pagesize", PAGE_SIZE));
        paramPairs.add(new ParamPair("page", page));

        VolleyUtils.addRequest(new JGet(buildApiUrl(GET_FEEDS_PATH), paramPairs, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                String status = result.getStatus();
                String message = result.getMessage();

                if (isSuccessResult(status)) {

                    // Page 1 clears only the rows tagged with this pageSession, leaving other
                    // sessions' cached feeds intact.
                    if (page == 1) {
                        new ActvtDao().deleteByAttr("pageSession", pageSession);
                    }

                    String listStr = JSONUtils.getString(message, "list");
                    Type type = new TypeToken<List<Actvt>>() {
                    }.getType();

                    List<Actvt> actvts =
                            JSONUtils.fromJson(listStr, type);

                    int actvtCount = RvHelper.getSize(actvts);

                    // An empty list posts data -1 and saves nothing.
                    if (actvtCount <= 0) {
                        new MainEvent()
                                .withCode(1608)
                                .withStatus(status)
                                .withMessage(message)
                                .withData(-1)
                                .withType(BusUtils.join(uid))
                                .post();
                        return;
                    }

                    // Each activity copies its uid into its nested user id before serializing the
                    // user, and gets the pageSession tag that listActivitiesBySession queries by;
                    // an exception on one entry is logged and the loop moves on, and that entry is
                    // still saved.
                    for (Actvt actvt : actvts) {
                        try {
                            actvt.user.id = actvt.uid;
                            actvt.setUserStr(GsonUtils.getInstance().toJson(actvt.getUser(), UserBase.class));
                            actvt.pageSession = pageSession;
                        } catch (Throwable e) {
                            LogUtils.e(e);
                        }
                    }

                    DbUtils.saveAllOrUpdate(new ActvtDao(), actvts);

                } else {
                    new MainEvent()
                            .withCode(1608)
                            .withStatus(status)
                            .withMessage(message)
                            .withData(-1)
                            .withType(BusUtils.join(uid))
                            .post();
                    return;
                }

                // Reached only after a successful save, posting the page number as data.
                new MainEvent()
                        .withCode(1608)
                        .withStatus(status)
                        .withMessage(message)
                        .withData(page)
                        .withType(BusUtils.join(uid))
                        .post();
            }
        }, 1608));
    }

    /**
     * 删除留言
     */
    public static boolean deleteBoardMessage(final long bmid) {
        // Test mode and offline post unkeyed results and always return true.
        if (Settings.testMode) {

            postResultEvent(1604, RESULT_SUCCESS, "");
            return true;
        }

        if (NetUtils.isOffline()) {
            postEventWithResString(1604, RESULT_FAIL, R.string.no_net);
            return true;
        }

        List<ParamPair> paramPairs = new ArrayList<ParamPair>();
        paramPairs.add(new ParamPair("bmid", bmid));
        VolleyUtils.addRequest(new JPost(buildApiUrl(DELETE_BOARD_MESSAGE_PATH), paramPairs, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                String status = result.getStatus();
                String message = result.getMessage();

                if (isSuccessResult(status)) {
                    // The cached row with this id is removed only when the server reports success.
                    new BoardMsgDao().deleteByAttr("id", bmid);
                }

                // Unlike the board listings, the result is posted without a uid key.
                postResultEvent(1604, status, message);
            }
        }, 1604));

        return true;
    }
}
