/*
 * Holds one private message between a sender id and a receiver id, read from Gson JSON and stored
 * as a row of the ntfpmsg table keyed by id. Unlike the other tables here, status is a string
 * column. The user attached to the message comes from the network as an object, while the table
 * keeps only its JSON text in userStr. getUserObj converts that text back into an object and
 * caches it.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.GsonUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

// 私信消息
@DatabaseTable(tableName = "ntfpmsg")
public class NtfPMsg extends Base implements Serializable {
    @SerializedName("id")
    @DatabaseField(id = true)
    public long id = 0L;
    @SerializedName("key")
    @DatabaseField
    public String key = "";
    @SerializedName("sender")
    @DatabaseField
    public long sender = 0L; // 发信方
    @SerializedName("receiver")
    @DatabaseField
    public long receiver = 0L; // 收信方
    @SerializedName("msg")
    @DatabaseField
    public String msg = "";
    @SerializedName("created")
    @DatabaseField
    public String created = "";
    @SerializedName("status")
    @DatabaseField
    public String status = "";

    /**
     * This is not a column, so it is null on rows loaded from the table until getUserObj fills it.
     */
    @SerializedName("user")
    public User user = null; // 数据库中结构是userStr转的
    @DatabaseField
    public String userStr = "";

    public String getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    public long getReceiver() {
        return receiver;
    }

    public long getSender() {
        return sender;
    }

    public String getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    /**
     * Parses only when user is null. A parse failure is logged and yields null, and because
     * nothing is cached, the next call parses again.
     */
    public User getUserObj() {
        if (user == null) {
            try {
                user = GsonUtils.getInstance().fromJson(userStr, User.class);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
        return user;
    }

    public String getUserStr() {
        return userStr;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }
}
