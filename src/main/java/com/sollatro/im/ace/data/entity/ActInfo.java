/*
 * Gson-mapped wallet balance, which SpAct stores and reads back.
 */
package com.sollatro.im.ace.data.entity;

import com.sollatro.im.ace.util.FUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 钱包账户: 余额(元)
 */
public class ActInfo implements Serializable {
    @SerializedName("balance")
    public float balance = 0;

    public float getBalance() {
        return balance;
    }

    public String getBalanceDisplay() {
        // Display text comes from FUtils.formatAmount.
        return FUtils.formatAmount(balance);
    }
}
