/*
 * Maps one chat message, with sender and receiver ids and message text, for Gson and an ORMLite
 * table named chatmsg keyed by id. The user object comes only from JSON and is not a column; its
 * text form in userStr is stored instead, and getUserObj rebuilds and caches the object from that
 * text when none is held.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "chatmsg")
public class ChatMsg extends Base implements Serializable {

    //数据库id
    @SerializedName(value = "id")
    @DatabaseField(id = true)
    public long id = 0;

    @SerializedName(value = "key")
    @DatabaseField
    public String key = "";

    @SerializedName(value = "sender")
    @DatabaseField
    public long sender = 0;

    @SerializedName(value = "receiver")
    @DatabaseField
    public long receiver = 0;

    @SerializedName(value = "msg")
    @DatabaseField
    public String msg = "";

    @SerializedName(value = "created")
    @DatabaseField
    public String created = "";

    //    状态
    @SerializedName(value = "status")
    @DatabaseField
    public int status = 1;

    /**
     * Not a column, so it is null on rows read back; getUserObj, not getUser, recovers it from
     * userStr.
     */
    @SerializedName(value = "user")
    public User user = null;

    @DatabaseField
    public String userStr = "";

    @DatabaseField
    public long uid = 0;


    //   创建时间
    @DatabaseField
    public long createTime = 0;


    public ChatMsg() {
    }

    public long getCreateTime() {
        return createTime;
    }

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

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public User getUser() {
        return user;
    }

    public User getUserObj() {
        // No try/catch here, so any exception from JSONUtils.fromJson reaches the caller; a null
        // result leaves user null and the next call parses again.
        if (user == null) {
            user = JSONUtils.fromJson(userStr, User.class);
        }
        return user;
    }

    public String getUserStr() {
        return userStr;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }
}
