/*
 * A one-field request object: Gson writes the given order id under the key orderId.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class PayAtOnceParam {
    @SerializedName("orderId")
    public int orderId;

    public PayAtOnceParam(int orderId) {
        this.orderId = orderId;
    }
}
