/*
 * Holds only the order id, serialized by Gson as the JSON key orderId.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class OrderDetailParam {
    @SerializedName("orderId")
    public int orderId;

    public OrderDetailParam(int orderId) {
        this.orderId = orderId;
    }
}
