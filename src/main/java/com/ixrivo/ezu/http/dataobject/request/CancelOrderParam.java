/*
 * A request body with a single orderId field, which Gson writes under the key orderId.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class CancelOrderParam {
    @SerializedName("orderId")
    public int orderId;

    public CancelOrderParam(int orderId) {
        this.orderId = orderId;
    }
}
