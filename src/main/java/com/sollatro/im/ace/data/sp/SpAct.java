/*
 * Stores the wallet ActInfo as JSON under SpUtils.ACCOUNT_INFO_KEY and reads it back.
 */
package com.sollatro.im.ace.data.sp;

import com.sollatro.im.ace.data.entity.ActInfo;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.util.SpUtils;
import com.apkfuns.logutils.LogUtils;

/**
 * 钱包账户的本地存储(TradeCenter.refreshBalance 取回后保存)
 */
public class SpAct {
    public static ActInfo getActInfo() {
        ActInfo info = null;
        try {
            // A missing value is read as an empty string. Gson returns null for that, and bad JSON
            // throws; the error is logged.
            info = GsonUtils.getInstance().fromJson(String.valueOf(SpUtils.get(SpUtils.ACCOUNT_INFO_KEY, "")), ActInfo.class);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        // Never returns null; with nothing stored, callers get a new ActInfo with balance 0.
        return info == null ? new ActInfo() : info;
    }

    public static void saveActInfo(ActInfo info) {
        SpUtils.putCommit(SpUtils.ACCOUNT_INFO_KEY, GsonUtils.getInstance().toJson(info, ActInfo.class));
    }
}
