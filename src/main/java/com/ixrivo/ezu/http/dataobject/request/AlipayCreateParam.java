/*
 * Payment-creation body holding an amount, a payInfo string and a tradeOrderId, exposed through
 * plain getters and setters.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class AlipayCreateParam {

    /**
     * amount goes through FloatSerialize, so it reaches JSON as a two-decimal string rather than a
     * bare number; for example, 99.5f becomes "99.50".
     */
    @SerializedName("amount")
    @JsonAdapter(value = FloatSerialize.class)
    private float amount;

    @SerializedName("payInfo")
    private String payInfo;

    @SerializedName("tradeOrderId")
    private int tradeOrderId;

    public float getAmount() {
        return amount;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getTradeOrderId() {
        return tradeOrderId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setTradeOrderId(int tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }
}
