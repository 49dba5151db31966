/*
 * Request body pairing an orderId with a list of plan ids, serialized as orderId and planIdList.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayPlanListParam {

    @SerializedName("orderId")
    private int orderId;

    @SerializedName("planIdList")
    private List<Integer> planIdList;

    public PayPlanListParam(int orderId,List<Integer> planIdList) {
        this.orderId = orderId;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show up in this object.
        this.planIdList = planIdList;
    }

    public int getOrderId() {
        return orderId;
    }

    public List<Integer> getPlanIdList() {
        return planIdList;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPlanIdList(List<Integer> planIdList) {
        this.planIdList = planIdList;
    }
}
