/*
 * Request body carrying only an orderId, serialized as "orderId" and set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class BackInfoParam {
    @SerializedName("orderId")
    public int orderId;

    public BackInfoParam(int orderId) {
        this.orderId = orderId;
    }
}
