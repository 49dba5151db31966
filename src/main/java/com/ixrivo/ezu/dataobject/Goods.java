/*
 * Maps one goods entry from JSON through Gson's SerializedName keys and exposes the values through
 * plain getters and setters. Gson writes the fields directly, so the accessors play no part in
 * parsing. A key missing from the JSON leaves its number at 0 and its reference at null.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {
    @SerializedName("brief")
    private String brief;
    @SerializedName("goodsSn")
    private String goodsSn;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("periodUnit")
    private String periodUnit;
    @SerializedName("picUrl")
    private String picUrl;
    /**
     * Both prices are float, so amounts with more than about seven significant digits are rounded,
     * and a missing key reads as 0 rather than as an absent price.
     */
    @SerializedName("rentPrice")
    private float rentPrice;
    @SerializedName("retailPrice")
    private float retailPrice;
    /**
     * Stays null, not empty, when the JSON lacks the key, so callers iterating it must check
     * first.
     */
    @SerializedName("tagList")
    private List<String> tagList;

    public String getBrief() {
        return brief;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public float getRentPrice() {
        return rentPrice;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRentPrice(float rentPrice) {
        this.rentPrice = rentPrice;
    }

    public void setRetailPrice(float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
