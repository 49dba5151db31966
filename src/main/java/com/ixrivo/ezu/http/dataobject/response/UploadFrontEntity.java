/*
 * Gson model of a front-side upload reply holding name, num and address strings. Each is read
 * through a getter and is null when its key is missing.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class UploadFrontEntity {
    @SerializedName("name")
    private String name;
    @SerializedName("num")
    private String num;
    @SerializedName("address")
    private String address;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getAddress() {
        return address;
    }
}
