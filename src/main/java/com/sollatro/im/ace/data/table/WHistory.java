/*
 * Models one wallet ledger entry, read from JSON through @SerializedName keys and stored in the
 * whistory table keyed by id. The free-form data payload is kept only in memory, while dataStr is
 * its stored string column, and no code here converts between them. The display getters turn raw
 * values into UI text: a signed amount, a date-only creation time, a failure label and a type name
 * looked up by index.
 */
package com.sollatro.im.ace.data.table;

import android.text.TextUtils;

import com.sollatro.im.ace.constant.Extras;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.util.FUtils;
import com.sollatro.im.common.utils.ArrayUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * 账户流水
 */
@DatabaseTable(tableName = "whistory")
public class WHistory extends Base implements Serializable {

    @SerializedName("id")
    @DatabaseField(id = true)
    public long id = 0;

    @SerializedName("walletid")
    @DatabaseField
    public long walletid = 0;


    @SerializedName("type")
    @DatabaseField
    public int type = 0;

    public float getAmount() {
        return amount;
    }

    /**
     * 变更的金额
     */
    @SerializedName("amount")
    @DatabaseField
    public float amount = 0;

    /**
     * Prefixes "+" only for zero and positive amounts, then appends FUtils.formatAmount; for 12.5
     * the text starts with "+", while for -3 the whole text comes from formatAmount.
     */
    public String getAmountDisplay() {
        StringBuilder builder = new StringBuilder();
        if (amount >= 0) {
            builder.append("+");
        }
        builder.append(FUtils.formatAmount(amount));
        return builder.toString();
    }

    @SerializedName("excode")
    @DatabaseField
    public String excode = "";

    /**
     * json格式数据自定义扩展字段
     */
    @DatabaseField
    public String dataStr = "";

    /**
     * Not a database field, so a row read back from the table has data set to null.
     */
    @SerializedName("data")
    public Object data = null;

    public String getExcode() {
        return excode;
    }

    @SerializedName("created")
    @DatabaseField
    public String created = "";

    @SerializedName("creator")
    @DatabaseField
    public long creator = 0;

    /**
     * 状态: 1正常，其他为失败
     */
    @SerializedName("status")
    @DatabaseField
    public int status = 1;

    public WHistory() {
    }


    public long getId() {
        return id;
    }

    public long getWalletid() {
        return walletid;
    }

    public int getType() {
        return type;
    }

    public String getDataStr() {
        return dataStr;
    }

    public Object getData() {
        return data;
    }

    public Object getDataObj() {
        if (data == null)
            return data;
        return data;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Parses created with Settings.DATE_TIME_FORMAT and prints it again with Settings.DATE_FORMAT.
     * A null or empty value, or one that fails to parse (the error is logged), shows "-" instead.
     */
    public String getCreatedDisplay() {
        String time = "-";
        if (!TextUtils.isEmpty(created)) {
            try {
                Date date = Settings.DATE_TIME_FORMAT.parse(created);
                time = Settings.DATE_FORMAT.format(date);
            } catch (ParseException e) {
                LogUtils.e(e);
            }
        }
        return time;
    }

    public long getCreator() {
        return creator;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Status 1 shows nothing; any other value shows the failed label.
     */
    public String getStatusString() {
        return (1 == status) ? "" : "失败";
    }


    /**
     * Uses type as an index into Extras.RECORD_NAMES through ArrayUtils.getItem, so type values
     * must follow that array's order.
     */
    public String getTypeCh() {
        return ArrayUtils.getItem(Extras.RECORD_NAMES, type);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWalletid(long walletid) {
        this.walletid = walletid;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
