/*
 * Maps one order record from JSON through Gson: identifiers, a status code, display strings, a
 * picture url, specification strings and a list of OperationListBean entries. It only stores
 * values, so any status handling or actions belong to the code that reads these fields. Missing
 * keys leave ints at 0 and references at null.
 */
package com.ixrivo.ezu.dataobject;

import com.ixrivo.ezu.http.dataobject.response.OperationListBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("note")
    private String note;
    @SerializedName("operationList")
    private List<OperationListBean> operationList;
    /**
     * orderId is the int id and orderSn a separate string; both are stored independently, and a
     * missing orderId reads as 0.
     */
    @SerializedName("orderId")
    private int orderId;
    @SerializedName("orderRemark")
    private String orderRemark;
    @SerializedName("orderSn")
    private String orderSn;
    /**
     * Raw int status whose values this class does not interpret; 0 also results when the key is
     * absent.
     */
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("specifications")
    private List<String> specifications;
    /**
     * Kept as the JSON string rather than parsed into a date, so any formatting or comparison
     * happens in the caller.
     */
    @SerializedName("statusTime")
    private String statusTime;

    public String getGoodsName() {
        return goodsName;
    }

    public String getNote() {
        return note;
    }

    public List<OperationListBean> getOperationList() {
        return operationList;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<String> getSpecifications() {
        return specifications;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOperationList(List<OperationListBean> operationList) {
        this.operationList = operationList;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSpecifications(List<String> specifications) {
        this.specifications = specifications;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }
}
