/*
 * Holds one notification entry, read from Gson JSON and stored in the ntfbase table keyed by id.
 * It refers to some object through objtype and objid and carries display text, a count, an update
 * time and a cover. The related user arrives from the network as the user object, but only its
 * JSON text, userStr, is a column. getUserObj rebuilds that object from the text on first use and
 * caches it. ntcType is a column without a JSON name and starts at 1.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.GsonUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ntfbase")
public class NtfBase extends Base implements Serializable {
    @SerializedName("id")
    @DatabaseField(id = true)
    public long id = 0L;
    @SerializedName("objtype")
    @DatabaseField
    public long objtype = 0L; // 对象类型
    @SerializedName("objid")
    @DatabaseField
    public long objid = 0L; // 对象Id
    @SerializedName("title")
    @DatabaseField
    public String title = ""; // 标题
    @SerializedName("content")
    @DatabaseField
    public String content = ""; // 内容
    @SerializedName("count")
    @DatabaseField
    public int count = 0;
    @SerializedName("updated")
    @DatabaseField
    public String updated = ""; // 更新时间
    @SerializedName("cover")
    @DatabaseField
    public String cover = ""; // 封面

    /**
     * This is not a column, so it is null on rows loaded from the table until getUserObj fills it.
     */
    @SerializedName("user")
    public User user = null; // 数据库中结构是userStr转的
    @DatabaseField
    public String userStr = "";
    @DatabaseField
    public int ntcType = 1; // 消息类型

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }

    public int getNtcType() { return ntcType; }

    public long getObjid() {
        return objid;
    }

    public long getObjtype() {
        return objtype;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated() {
        return updated;
    }

    public User getUser() {
        return user; // 从网络接口返回的直接原始值
    }

    /**
     * Parses userStr only while user is null. Any Throwable during parsing is caught and logged,
     * which leaves user null. The method then returns null, and the next call tries again.
     */
    public User getUserObj() { // 取从数据库中取到的转换值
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNtcType(int ntcType) {
        this.ntcType = ntcType;
    }

    public void setObjid(long objid) {
        this.objid = objid;
    }

    /**
     * Takes an int although the field is a long; the value is widened, so every int input is kept
     * exactly.
     */
    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }
}
