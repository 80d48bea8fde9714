/*
 * Describes one product, read from Gson JSON and stored as a row of the shopitem table keyed by
 * id. Category levels, price fields, stock, limits and counters are plain columns, while photos
 * and photodes hold picture lists as JSON text. getPhotoList and getPhotodesList parse that text
 * into PhotoEntity lists on demand and keep them in photolist and photodeslist. getCover reads the
 * first photo's url from the parsed list. getPrice and getPriceOldStr derive the displayed prices
 * from price and promoprice, where a promoprice of 0 means no promotion.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.util.FUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "shopitem")
public class ShopItem extends Base implements Serializable {
    @SerializedName("id")
    @DatabaseField(id = true)
    public long id = 0;
    @SerializedName("cataprimaryid")
    @DatabaseField
    public int cataprimaryid = 0;
    @SerializedName("cataprimary")
    @DatabaseField
    public String cataprimary = "";
    @SerializedName("catasecondid")
    @DatabaseField
    public int catasecondid = 0;
    @SerializedName("catasecond")
    @DatabaseField
    public String catasecond = "";
    @SerializedName("catathirdid")
    @DatabaseField
    public int catathirdid = 0;
    @SerializedName("catathird")
    @DatabaseField
    public String catathird = "";
    @SerializedName("selltype")
    @DatabaseField
    public int selltype = 0;
    @SerializedName("title")
    @DatabaseField
    public String title = "";
    /**
     * Base price. getPrice prefers promoprice over it whenever promoprice is nonzero.
     */
    @SerializedName("price")
    @DatabaseField
    public float price = 0;
    /**
     * A value of 0 means no promotion in both getPrice and getPriceOldStr.
     */
    @SerializedName("promoprice")
    @DatabaseField
    public float promoprice = 0;
    @SerializedName("delivery")
    @DatabaseField
    public float delivery = 0;
    @SerializedName("instack")
    @DatabaseField
    public int instack = 0;
    @SerializedName("buylimit")
    @DatabaseField
    public int buylimit = 0;
    @SerializedName("brandurl")
    @DatabaseField
    public String brandurl = "";
    @SerializedName("brandid")
    @DatabaseField
    public long brandid = 0;
    /**
     * JSON text of the main photos, which getPhotoList parses into PhotoEntity items.
     */
    @SerializedName("photos")
    @DatabaseField
    public String photos = "";
    @SerializedName("photodes")
    @DatabaseField
    public String photodes = "";
    @SerializedName("description")
    @DatabaseField
    public String description = "";
    @SerializedName("views")
    @DatabaseField
    public int views = 0;
    @SerializedName("sells")
    @DatabaseField
    public int sells = 0;
    @SerializedName("comments")
    @DatabaseField
    public int comments = 0;
    @SerializedName("reviews")
    @DatabaseField
    public int reviews = 0;
    @SerializedName("commentaskid")
    @DatabaseField
    public long commentaskid = 0L;
    @SerializedName("creator")
    @DatabaseField
    public long creator = 0L;
    @SerializedName("created")
    @DatabaseField
    public String created = "";
    @SerializedName("status")
    @DatabaseField
    public int status = 1;

    // 要显示的东西
    public List<PhotoEntity> photolist = new ArrayList<>();
    /**
     * Neither list is a column. Both start empty and are filled from the JSON strings when their
     * getter first runs.
     */
    public List<PhotoEntity> photodeslist = new ArrayList<>();

    public long getBrandid() {
        return brandid;
    }

    public String getBrandurl() {
        return brandurl;
    }

    public int getBuylimit() {
        return buylimit;
    }

    public String getCataprimary() {
        return cataprimary;
    }

    public int getCataprimaryid() {
        return cataprimaryid;
    }

    public String getCatasecond() {
        return catasecond;
    }

    public int getCatasecondid() {
        return catasecondid;
    }

    public String getCatathird() {
        return catathird;
    }

    public int getCatathirdid() {
        return catathirdid;
    }

    public long getCommentaskid() {
        return commentaskid;
    }

    public int getComments() {
        return comments;
    }

    /* 封面 */
    public String getCover() {
        String cover;
        try {
            // Any failure is caught, such as get(0) throwing IndexOutOfBoundsException on an empty
            // list, so an item without photos gets an empty cover instead of an exception.
            cover = getPhotoList().get(0).getUrl();
        } catch (Throwable ex) {
            cover = "";
        }
        return cover;
    }

    public String getCreated() {
        return created;
    }

    public long getCreator() {
        return creator;
    }

    public float getDelivery() {
        return delivery;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getInstack() {
        return instack;
    }

    public List<PhotoEntity> getPhotoList() {
        List<PhotoEntity> list;
        // A non-empty cached list is reused as is. An empty or null one is parsed again from
        // photos on every call, so an item without photos repeats the parse each time.
        if (photolist != null && RvHelper.getSize(photolist) > 0) {
            list = photolist;
        } else {
            // The TypeToken keeps the PhotoEntity element type at run time, which a plain class
            // literal would lose to erasure.
            Type type = new TypeToken<List<PhotoEntity>>() {}.getType();
            // This branch runs only when the cache is empty, so a later setPhotos does not replace
            // photos that were already parsed.
            photolist = JSONUtils.fromJson(photos, type);
            if (RvHelper.getSize(photolist) == 0) { // 防止空,null
                photolist = new ArrayList<>();
            }
            list = photolist;
        }
        return list;
    }

    public String getPhotodes() {
        return photodes;
    }

    public List<PhotoEntity> getPhotodesList() {
        List<PhotoEntity> list;
        // Uses the same caching as getPhotoList, applied to photodes and photodeslist.
        if (photodeslist != null && RvHelper.getSize(photodeslist) > 0) {
            list = photodeslist;
        } else {
            Type type = new TypeToken<List<PhotoEntity>>() {}.getType();
            photodeslist = JSONUtils.fromJson(photodes, type);
            if (RvHelper.getSize(photodeslist) == 0) { // 防止空,null
                photodeslist = new ArrayList<>();
            }
            list = photodeslist;
        }
        return list;
    }

    public String getPhotos() {
        return photos;
    }

    public float getPrice() { // 有促销价时取促销价, 否则取原价
        // Any nonzero promoprice wins, even one higher than price: price 10 with promoprice 12
        // returns 12.
        float price = (promoprice != 0) ? promoprice : this.price;
        // Rounds to two decimals: promoprice 8.456 gives 845.6, which rounds to 846 and divides to
        // 8.46. Math.round on a float returns an int, so an amount whose hundredths exceed
        // Integer.MAX_VALUE is clamped.
        return Math.round(price * 100) / 100.0f; // 保留小数点后2位, 注意除的是100.0非100
    }

    public String getPriceOldStr() {
        // Returns the original price, rounded to two decimals and passed to FUtils.formatPrice,
        // only when a promotion is set and is lower than price. For example, price 10 with
        // promoprice 8 gives the formatted 10, while promoprice 0 or 12 gives an empty string.
        return (promoprice != 0 && promoprice < price) ? FUtils.formatPrice(Math.round(price * 100) / 100.0f) : "";
    }

    public float getPromoprice() {
        return promoprice;
    }

    public int getReviews() {
        return reviews;
    }

    public int getSells() {
        return sells;
    }

    public int getSelltype() { return selltype; }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public void setBrandid(long brandid) {
        this.brandid = brandid;
    }

    public void setBrandurl(String brandurl) {
        this.brandurl = brandurl;
    }

    public void setBuylimit(int buylimit) {
        this.buylimit = buylimit;
    }

    public void setCataprimary(String cataprimary) {
        this.cataprimary = cataprimary;
    }

    public void setCataprimaryid(int cataprimaryid) {
        this.cataprimaryid = cataprimaryid;
    }

    public void setCatasecond(String catasecond) {
        this.catasecond = catasecond;
    }

    public void setCatasecondid(int catasecondid) {
        this.catasecondid = catasecondid;
    }

    public void setCatathird(String catathird) {
        this.catathird = catathird;
    }

    public void setCatathirdid(int catathirdid) {
        this.catathirdid = catathirdid;
    }

    public void setCommentaskid(long commentaskid) {
        this.commentaskid = commentaskid;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setDelivery(float delivery) {
        this.delivery = delivery;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInstack(int instack) {
        this.instack = instack;
    }

    public void setPhotodes(String photodes) {
        this.photodes = photodes;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPromoprice(float promoprice) {
        this.promoprice = promoprice;
    }

    public void setReviews(int reviews) {
        this.reviews = reviews;
    }

    public void setSells(int sells) {
        this.sells = sells;
    }

    public void setSelltype(int selltype) {
        this.selltype = selltype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(int views) {
        this.views = views;
    }



    /* ========================================================================================== */
    public class PhotoEntity implements Serializable {
        /**
         * Each photo carries an id and the url that getCover returns for the first entry. As a
         * non-static inner class, every instance also holds a reference to its enclosing ShopItem.
         */
        public long id = 0L;
        public String url = "";

        public PhotoEntity() {
        }

        /**
         * Sets both fields; the no-argument constructor leaves id at 0 and url empty.
         */
        public PhotoEntity(long id, String url) {
            this.id = id;
            this.url = url;
        }

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
