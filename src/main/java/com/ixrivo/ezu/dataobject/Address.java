/*
 * An address filled by Gson: its id, contact name and mobile, the address text, and province, city
 * and area ids, all read through getters only.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("address")
    private String address;
    /**
     * The three region ids are ints, so a missing key leaves 0 rather than null.
     */
    @SerializedName("provinceId")
    private int provinceId;
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("areaId")
    private int areaId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getAreaId() {
        return areaId;
    }
}
