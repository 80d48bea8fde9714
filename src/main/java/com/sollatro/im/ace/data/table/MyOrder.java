/*
 * Represents one order, read from Gson JSON and stored as a row of the myorder table keyed by id.
 * Most fields are plain columns. Delivery and payment amounts are floats, tradestatus and status
 * are ints, and the paid, delivered, confirmed, reviewed and canceled steps are strings. The line
 * items arrive from the network as the orderitems list, but only orderitemsStr is persisted, so
 * the table carries the list as JSON text. getOrderitemsObj turns that text back into a list on
 * first use and caches it in orderitems, which getOrderitems then also returns.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.entity.OrderitemsEntity;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "myorder")
public class MyOrder extends Base implements Serializable {
    @SerializedName("id")
    @DatabaseField(id = true)
    public long id = 0;
    @SerializedName("orderno")
    @DatabaseField
    public String orderno = "";
    @SerializedName("title")
    @DatabaseField
    public String title = "";
    @SerializedName("addressid")
    @DatabaseField
    public long addressid = 0L;
    @SerializedName("address")
    @DatabaseField
    public String address = "";
    @SerializedName("contact")
    @DatabaseField
    public String contact = "";
    @SerializedName("deliveryid")
    @DatabaseField
    public String deliveryid = "";
    @SerializedName("deliveryservice")
    @DatabaseField
    public String deliveryservice = "";
    @SerializedName("deliveryno")
    @DatabaseField
    public String deliveryno = "";
    @SerializedName("deliveryfee")
    @DatabaseField
    public float deliveryfee = 0;
    /**
     * Amounts are float, so a value such as 0.1 is kept only approximately.
     */
    @SerializedName("paysum")
    @DatabaseField
    public float paysum = 0;
    @SerializedName("memo")
    @DatabaseField
    public String memo = "";
    @SerializedName("tradestatus")
    @DatabaseField
    public int tradestatus = 0;

    @SerializedName("creator")
    @DatabaseField
    public long creator = 0L;
    @SerializedName("created")
    @DatabaseField
    public String created = "";
    /**
     * These step fields are strings that default to empty rather than null, so a step that was
     * never set reads as "".
     */
    @SerializedName("paid")
    @DatabaseField
    public String paid = "";
    @SerializedName("delivered")
    @DatabaseField
    public String delivered = "";
    @SerializedName("confirmed")
    @DatabaseField
    public String confirmed = "";
    @SerializedName("reviewed")
    @DatabaseField
    public String reviewed = "";
    @SerializedName("canceled")
    @DatabaseField
    public String canceled = "";
    @SerializedName("status")
    @DatabaseField
    public int status = 1;

    /**
     * This list is never written to the table. For items to survive a save, their JSON has to be
     * in orderitemsStr.
     */
    @SerializedName("orderitems")
    public List<OrderitemsEntity> orderitems = null; // 数据库中结构是orderitemsStr转的
    /**
     * Column holding the item list as JSON text. It starts as an empty string, not null.
     */
    @DatabaseField
    public String orderitemsStr = "";

    public String getAddress() {
        return address;
    }

    public long getAddressid() {
        return addressid;
    }

    public String getCanceled() {
        return canceled;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getContact() {
        return contact;
    }

    public String getCreated() {
        return created;
    }

    public long getCreator() {
        return creator;
    }

    public String getDelivered() {
        return delivered;
    }

    public float getDeliveryfee() {
        return deliveryfee;
    }

    public String getDeliveryid() {
        return deliveryid;
    }

    public String getDeliveryno() {
        return deliveryno;
    }

    public String getDeliveryservice() {
        return deliveryservice;
    }

    public long getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public List<OrderitemsEntity> getOrderitems() {
        return orderitems; // 网络接口的原始值
    }

    /**
     * Returns the cached list when one exists, whether it came from the network or from an earlier
     * call. Otherwise it parses orderitemsStr and keeps the result in orderitems. After that, a
     * changed orderitemsStr has no effect until setOrderitems(null) clears the cache.
     */
    public List<OrderitemsEntity> getOrderitemsObj() { // 取到本地数据表的值
        List<OrderitemsEntity> items;
        if (orderitems != null) {
            items = orderitems;
        } else {
            // The TypeToken subclass keeps the element type ArrayList<OrderitemsEntity> at run
            // time; a plain class literal would lose OrderitemsEntity to erasure.
            Type type = new TypeToken<ArrayList<OrderitemsEntity>>() {}.getType();
            // Whatever the parse yields is stored, including null, and a null here makes the next
            // call parse again.
            orderitems = JSONUtils.fromJson(orderitemsStr, type);
            items = orderitems;
        }
        return items;
    }

    public String getOrderitemsStr() {
        return orderitemsStr;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPaid() {
        return paid;
    }

    public float getPaysum() {
        return paysum;
    }

    public String getReviewed() {
        return reviewed;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTradestatus() {
        return tradestatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressid(long addressid) {
        this.addressid = addressid;
    }

    public void setCanceled(String canceled) {
        this.canceled = canceled;
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    public void setDeliveryfee(float deliveryfee) {
        this.deliveryfee = deliveryfee;
    }

    public void setDeliveryid(String deliveryid) {
        this.deliveryid = deliveryid;
    }

    public void setDeliveryno(String deliveryno) {
        this.deliveryno = deliveryno;
    }

    public void setDeliveryservice(String deliveryservice) {
        this.deliveryservice = deliveryservice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderitems(List<OrderitemsEntity> orderitems) {
        this.orderitems = orderitems;
    }

    public void setOrderitemsStr(String orderitemsStr) {
        this.orderitemsStr = orderitemsStr;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setPaysum(float paysum) {
        this.paysum = paysum;
    }

    public void setReviewed(String reviewed) {
        this.reviewed = reviewed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradestatus(int tradestatus) {
        this.tradestatus = tradestatus;
    }
}
