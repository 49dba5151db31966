/*
 * Outgoing payment parameters, set through setters and written out by Gson; the class has no
 * getters. The amount is written through FloatSerialize by @JsonAdapter, and the other fields use
 * Gson's default mapping.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ixrivo.ezu.http.dataobject.request.FloatSerialize;

import java.util.List;

public class PlanAliPayCreateParam {
    @SerializedName("amount")
    @JsonAdapter(value = FloatSerialize.class)
    private float amount;
    @SerializedName("payInfo")
    private String payInfo;
    @SerializedName("tradeOrderId")
    private int tradeOrderId;
    @SerializedName("planIdList")
    private List<Integer> planIdList;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setTradeOrderId(int tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    /**
     * Stores the caller's list itself, so any change to that list before serialization is what
     * gets sent.
     */
    public void setPlanIdList(List<Integer> planIdList) {
        this.planIdList = planIdList;
    }
}
