/*
 * Wraps one order id, which Gson writes under the key orderId.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class PayBalanceParam {
    @SerializedName("orderId")
    public int orderId;

    public PayBalanceParam(int orderId) {
        this.orderId = orderId;
    }
}
