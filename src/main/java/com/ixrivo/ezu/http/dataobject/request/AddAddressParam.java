/*
 * Request body for adding an address, with Gson writing each public field under its SerializedName
 * key. Province, city and area each travel as an id plus a name, and isDefault is false when left
 * unset.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class AddAddressParam {

    @SerializedName("areaId")
    public int areaId;

    @SerializedName("areaName")
    public String areaName;

    @SerializedName("address")
    public String address;

    @SerializedName("cityId")
    public int cityId;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("isDefault")
    public boolean isDefault;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("name")
    public String name;

    @SerializedName("provinceId")
    public int provinceId;

    @SerializedName("provinceName")
    public String provinceName;
}
