/*
 * Gson model of an immediate-payment reply: a float amount and a note string, both read through
 * getters.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class PayAtOnceEntity {
    @SerializedName("amount")
    private float amount;
    @SerializedName("note")
    private String note;

    public float getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }
}
