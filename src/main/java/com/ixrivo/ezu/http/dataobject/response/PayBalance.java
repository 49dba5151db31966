package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class PayBalance {
    @SerializedName("id")
    private int id;
    @SerializedName("actualRepayAmount")
    private float actualRepayAmount;

    public int getId() {
        return id;
    }

    public float getActualRepayAmount() {
        return actualRepayAmount;
    }
}
