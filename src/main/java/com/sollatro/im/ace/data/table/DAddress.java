/*
 * Delivery address mapped both from JSON, through SerializedName, and to the daddress table,
 * through DatabaseField. The province, city and area fields hold zone ids. namepath holds the
 * comma-separated region names that getCompleteAddress turns into display text.
 */
package com.sollatro.im.ace.data.table;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 收货地址; province/city/area 是 zone 表的编号, namepath 是地区名 (如 "北京,北京市,朝阳区")
 */
@DatabaseTable(tableName = "daddress")
public class DAddress extends Base implements Serializable {
    /**
     * Used as both the JSON key and the primary key, so BaseDao.createOrUpdate overwrites any
     * stored address with the same id.
     */
    @SerializedName("id")
    @DatabaseField(id = true)
    public long id = 0L;
    @SerializedName("name")
    @DatabaseField
    public String name = "";
    @SerializedName("contact")
    @DatabaseField
    public String contact = "";
    @SerializedName("province")
    @DatabaseField
    public String province = "";
    @SerializedName("city")
    @DatabaseField
    public String city = "";
    @SerializedName("area")
    @DatabaseField
    public String area = "";
    /**
     * Comma-separated region names, kept apart from the zone ids above.
     */
    @SerializedName("namepath")
    @DatabaseField
    public String namepath = "";
    @SerializedName("street")
    @DatabaseField
    public String street = "";
    @SerializedName("postcode")
    @DatabaseField
    public String postcode = "";

    /* 地区加街道, 如 "北京 北京市 朝阳区 建国路1号" */
    public String getCompleteAddress() {
        // Commas become spaces and the street is appended after one space. For example, namepath
        // "A,B,C" with street "X 1" gives "A B C X 1". A null namepath gives a leading space, and
        // a null street is appended as the text "null".
        return (namepath == null ? "" : namepath.replace(",", " ")) + " " + street;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNamepath() {
        return namepath;
    }

    public void setNamepath(String namepath) {
        this.namepath = namepath;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
