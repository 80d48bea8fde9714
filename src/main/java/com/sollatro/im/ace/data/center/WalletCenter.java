/*
 * Wallet requests: recharge, withdraw and paged account history. Each request checks
 * NetUtils.isOffline first, queues a Volley request, returns true, and posts its result later
 * under a fixed event code. Recharge and withdraw only forward the server's status and message.
 * History pages are parsed into WHistory rows and saved to the local table, which getHistory reads
 * back through TradeCenter.queryOrdered.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.data.dao.WHistoryDao;
import com.sollatro.im.ace.data.table.WHistory;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包: 充值(1802)、提现(1803)与账户流水(1804); 余额见 TradeCenter.refreshBalance
 */
public class WalletCenter extends DataCenter {
    public static final String RECHARGE_PATH = "/Recharge";
    public static final String WITHDRAW_PATH = "/Withdraw";
    public static final String HISTORY_PATH = "/GetWalletHistory";

    /**
     * 本地的账户流水, 新的在前
     */
    public static List getHistory() {
        // Reads only what requestHistory last stored; it makes no network call.
        return TradeCenter.queryOrdered(new WHistoryDao(), "id", false);
    }

    /**
     * 充值(1802): 服务器生成 charge, message 即交给支付页的 charge; 支付成功后服务器入账
     */
    public static boolean recharge(String channel, double amount) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(1802);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("channel", channel));
        // The amount is sent as the double given, with no rounding or range check here.
        params.add(new ParamPair("amount", amount));
        VolleyUtils.addRequest(new JPost(buildApiUrl(RECHARGE_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(1802, result.getStatus(), result.getMessage());
            }
        }, 1802));
        return true;
    }

    /**
     * 提现到支付宝账号(1803)
     */
    public static boolean withdraw(double amount, String account, String realName, String contact) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(1803);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("amount", amount));
        params.add(new ParamPair("account", account));
        params.add(new ParamPair("realname", realName));
        params.add(new ParamPair("contact", contact));
        // All four values are sent as passed; nothing is checked or stored locally.
        VolleyUtils.addRequest(new JPost(buildApiUrl(WITHDRAW_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(1803, result.getStatus(), result.getMessage());
            }
        }, 1803));
        return true;
    }

    /**
     * 账户流水(1804): 第1页替换本地表; data 为取到的页码, 没有更多时为 -1
     */
    public static boolean requestHistory(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(1804);
        }
        List<ParamPair> params = pageParams(page, DEFAULT_PAGE_COUNT);
        VolleyUtils.addRequest(new JGet(buildApiUrl(HISTORY_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // On failure it returns before touching the table, so the stored history stays as
                // it was.
                if (!isSuccessResult(result.getStatus())) {
                    postResultEvent(1804, result.getStatus(), result.getMessage());
                    return;
                }
                List<WHistory> list = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"),
                        new TypeToken<List<WHistory>>() {
                        }.getType());
                // The table is cleared only after a successful page 1 response, so a failed
                // refresh never empties it.
                if (page == 1) {
                    new WHistoryDao().deleteAll();
                }
                DbUtils.saveAllOrUpdate(new WHistoryDao(), list);
                // The message is replaced by an empty string. The data is the page, or -1 if the
                // list is empty; for example, page 3 with no rows reports -1.
                postResultEventWithData(1804, result.getStatus(), "", RvHelper.getSize(list) > 0 ? page : -1);
            }
        }, 1804));
        return true;
    }
}
