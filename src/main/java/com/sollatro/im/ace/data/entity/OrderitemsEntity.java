/*
 * Carries one order line item between JSON and a local ORMLite store: Gson maps each field through
 * its @SerializedName key, and @DatabaseField stores it as a column. The getters and setters read
 * and write those same public fields with no checks. Gson builds the object through the implicit
 * no-arg constructor, so it starts from the field initializers, and keys missing from the JSON
 * leave zeros, empty strings and a status of 1.
 */
package com.sollatro.im.ace.data.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class OrderitemsEntity implements Serializable {
    /**
     * The id column carries no id=true flag, so ORMLite does not treat it as the primary key of
     * this entity.
     */
    @SerializedName("id")
    @DatabaseField
    public long id = 0;
    @SerializedName("orderid")
    @DatabaseField
    public long orderid = 0;
    /**
     * orderno is kept as text next to the numeric orderid, and nothing here checks that the two
     * refer to the same order.
     */
    @SerializedName("orderno")
    @DatabaseField
    public String orderno = "";
    @SerializedName("shopitemid")
    @DatabaseField
    public long shopitemid = 0;
    @SerializedName("title")
    @DatabaseField
    public String title = "";
    @SerializedName("cover")
    @DatabaseField
    public String cover = "";
    @SerializedName("version")
    @DatabaseField
    public int version = 0;
    @SerializedName("count")
    @DatabaseField
    public int count = 0;
    @SerializedName("price")
    @DatabaseField
    public float price = 0f;
    /**
     * sum is stored as received, and no code in this class derives it from price and count, so
     * changing either of those leaves sum unchanged.
     */
    @SerializedName("sum")
    @DatabaseField
    public float sum = 0f;
    @SerializedName("reviewid")
    @DatabaseField
    public long reviewid = 0;
    @SerializedName("creator")
    @DatabaseField
    public long creator = 0;
    /**
     * created and reviewed are plain strings and are not parsed into dates here.
     */
    @SerializedName("created")
    @DatabaseField
    public String created = "";
    @SerializedName("reviewed")
    @DatabaseField
    public String reviewed = "";
    /**
     * status starts at 1 rather than 0, so a new instance, or one read from JSON without a status
     * key, reads as 1.
     */
    @SerializedName("status")
    @DatabaseField
    public int status = 1;

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated() {
        return created;
    }

    public long getCreator() {
        return creator;
    }

    public long getId() {
        return id;
    }

    public long getOrderid() {
        return orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public float getPrice() {
        return price;
    }

    public String getReviewed() {
        return reviewed;
    }

    public long getReviewid() {
        return reviewid;
    }

    public long getShopitemid() {
        return shopitemid;
    }


    public int getStatus() {
        return status;
    }

    public float getSum() {
        return sum;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Setters assign directly and accept any value, including null strings, which replace the
     * empty-string defaults.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setReviewed(String reviewed) {
        this.reviewed = reviewed;
    }

    public void setReviewid(long reviewid) {
        this.reviewid = reviewid;
    }

    public void setShopitemid(long shopitemid) {
        this.shopitemid = shopitemid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }


}
