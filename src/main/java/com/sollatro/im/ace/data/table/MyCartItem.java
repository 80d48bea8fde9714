/*
 * Holds one shopping-cart entry. Gson names map it to JSON, and ORMLite columns map it to the
 * mycartitem table, with id as the primary key. The nested product is kept twice: shopitem is
 * filled from the network JSON but has no column, while the shopitemStr column holds the same
 * product as a JSON string. getShopitemObj links the two by parsing shopitemStr into shopitem the
 * first time it is called and reusing that object afterwards.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "mycartitem")
public class MyCartItem extends Base implements Serializable {

    @SerializedName("id")
    @DatabaseField(id = true)
    public long id = 0L;
    @SerializedName("shopitemid")
    @DatabaseField
    public long shopitemid = 0L;
    @SerializedName("count")
    @DatabaseField
    public int count = 0;
    @SerializedName("priceadd")
    @DatabaseField
    public float priceadd = 0;
    @SerializedName("creator")
    @DatabaseField
    public long creator = 0L;
    @SerializedName("created")
    @DatabaseField
    public String created = "";
    @SerializedName("removed")
    @DatabaseField
    public String removed = "";
    @SerializedName("status")
    @DatabaseField
    public int status = 1;

    /**
     * This is not a database column, so an entry read from the table has null here until
     * getShopitemObj fills it.
     */
    @SerializedName("shopitem")
    public ShopItem shopitem = null; // 数据库中结构是shopitemStr转的
    @DatabaseField
    public String shopitemStr = "";

    public int getCount() {
        return count;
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

    public float getPriceadd() {
        return priceadd;
    }

    public String getRemoved() {
        return removed;
    }

    public ShopItem getShopitem() {
        return shopitem; // 从网络接口返回的直接原始值
    }

    /**
     * Parses only while the cached object is null, so a later setShopitemStr does not refresh it.
     * A changed string is read only after setShopitem(null) clears the cache.
     */
    public ShopItem getShopitemObj() { // 取从数据库中取到的转换值
        if (shopitem == null) {
            shopitem = JSONUtils.fromJson(shopitemStr, ShopItem.class);
        }
        return shopitem;
    }

    public String getShopitemStr() {
        return shopitemStr;
    }

    public long getShopitemid() {
        return shopitemid;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setPriceadd(float priceadd) {
        this.priceadd = priceadd;
    }

    public void setRemoved(String removed) {
        this.removed = removed;
    }

    public void setShopitem(ShopItem shopitem) {
        this.shopitem = shopitem;
    }

    public void setShopitemStr(String shopitemStr) {
        this.shopitemStr = shopitemStr;
    }

    public void setShopitemid(long shopitemid) {
        this.shopitemid = shopitemid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
