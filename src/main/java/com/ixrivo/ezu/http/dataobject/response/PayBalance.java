/*
 * Gson model of one balance entry with an id, a period number and the float actual repay amount.
 * Nothing here sets the fields, so Gson fills them by reflection.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class PayBalance {
    @SerializedName("id")
    private int id;
    @SerializedName("actualRepayAmount")
    private float actualRepayAmount;
    @SerializedName("period")
    private int period;

    public int getId() {
        return id;
    }

    public float getActualRepayAmount() {
        return actualRepayAmount;
    }

    public int getPeriod() {
        return period;
    }
}
