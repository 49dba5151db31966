/*
 * Address-editing body with the same keys as AddAddressParam, each public field written under its
 * SerializedName key.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class EditAddressParam {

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

    /**
     * id selects the address being edited. It is the only key AddAddressParam lacks, and it stays
     * 0 unless assigned.
     */
    @SerializedName("id")
    public int id;
}
