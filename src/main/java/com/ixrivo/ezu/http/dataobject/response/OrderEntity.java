/*
 * Gson target for an order reply, from which only the integer order id is read.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class OrderEntity {
    @SerializedName("orderId")
    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
