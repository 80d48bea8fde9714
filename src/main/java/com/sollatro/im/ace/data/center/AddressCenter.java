/*
 * Keeps the user's delivery addresses in step with the server. Each network method first checks
 * connectivity and, when offline, returns postNoNetEvent's result for its code. Otherwise it
 * queues a Volley request and returns true at once. The listener updates the local DAddress table
 * on success, then posts a result event with the same code whatever the status. Screens therefore
 * learn the outcome from the event, not the return value. getAddresses only reads the local table.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.data.dao.DAddressDao;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class AddressCenter extends DataCenter {
    public static final String ADDRESS_LIST_PATH = "/GetAddressList";
    public static final String EDIT_ADDRESS_PATH = "/EditAddress";
    public static final String DELETE_ADDRESS_PATH = "/DeleteAddress";

    /**
     * Reads the local table ordered by id through TradeCenter.queryOrdered. It makes no request,
     * so it shows the state left by the last load, edit or delete.
     */
    public static List getAddresses() {
        return TradeCenter.queryOrdered(new DAddressDao(), "id", true);
    }

    /**
     * 取回地址列表(1001), 替换本地表
     */
    public static boolean loadAddresses() {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(1001);
        }
        VolleyUtils.addRequest(new JGet(buildApiUrl(ADDRESS_LIST_PATH), new ArrayList<ParamPair>(), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    Type type = new TypeToken<List<DAddress>>() {
                    }.getType();
                    // Only the "list" field of the message is parsed into DAddress objects.
                    List<DAddress> list = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"), type);
                    // The table is cleared before the parsed list is saved, so addresses the
                    // server no longer returns disappear locally.
                    new DAddressDao().deleteAll();
                    DbUtils.saveAllOrUpdate(new DAddressDao(), list);
                }
                // Posted after the table update for success and failure alike, so a listener that
                // calls getAddresses sees the new rows.
                postResultEvent(1001, result.getStatus(), result.getMessage());
            }
        }, 1001));
        return true;
    }

    /**
     * 新增(id 为 0)或修改地址(1002)
     */
    public static boolean editAddress(DAddress address) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(1002);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        // All nine fields go into each request, so an edit must carry the whole address, not only
        // the changed parts.
        params.add(new ParamPair("id", address.getId()));
        params.add(new ParamPair("name", address.getName()));
        params.add(new ParamPair("contact", address.getContact()));
        params.add(new ParamPair("province", address.getProvince()));
        params.add(new ParamPair("city", address.getCity()));
        params.add(new ParamPair("area", address.getArea()));
        params.add(new ParamPair("namepath", address.getNamepath()));
        params.add(new ParamPair("street", address.getStreet()));
        params.add(new ParamPair("postcode", address.getPostcode()));
        VolleyUtils.addRequest(new JPost(buildApiUrl(EDIT_ADDRESS_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    // The reply message is parsed as the saved address. A null parse skips the
                    // local save, but the result event is still posted.
                    DAddress saved = JSONUtils.fromJson(result.getMessage(), DAddress.class);
                    if (saved != null) {
                        new DAddressDao().safeSave(saved);
                    }
                }
                postResultEvent(1002, result.getStatus(), result.getMessage());
            }
        }, 1002));
        return true;
    }

    /**
     * 删除地址(1003)
     */
    public static boolean removeAddress(final DAddress address) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(1003);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        // address is final so the listener can delete the same id after the reply arrives.
        params.add(new ParamPair("id", address.getId()));
        VolleyUtils.addRequest(new JPost(buildApiUrl(DELETE_ADDRESS_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    // The local row is removed only after the server confirms, so a failed delete
                    // leaves it in the list.
                    new DAddressDao().deleteByAttr("id", address.getId());
                }
                postResultEvent(1003, result.getStatus(), result.getMessage());
            }
        }, 1003));
        return true;
    }
}
