/*
 * Order-creation body of ten fields, each serialized under its own name: ids for the goods,
 * attached product, product, finance product and address, a num count, three emergency contact
 * strings and a remark. No constructor sets anything, so int fields default to 0 and string fields
 * to null until their setters run. Getters and setters are plain, with no checks on range or
 * emptiness.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class CreateOrderParam {
    /**
     * goodsAttachProductId, productFinanceId and productId are separate ids from goodsId, and each
     * must be set on its own.
     */
    @SerializedName("goodsAttachProductId")
    private int goodsAttachProductId;

    @SerializedName("goodsId")
    private int goodsId;

    /**
     * Quantity ordered. No bound is enforced here, so a zero or negative value passes through
     * unchanged.
     */
    @SerializedName("num")
    private int num;

    @SerializedName("addressId")
    private int addressId;

    /**
     * The three emergency fields are independent strings, and nothing here requires them to be
     * filled together.
     */
    @SerializedName("emergencyName")
    private String emergencyName;

    @SerializedName("emergencyPhone")
    private String emergencyPhone;

    @SerializedName("emergencyRelation")
    private String emergencyRelation;

    @SerializedName("productFinanceId")
    private int productFinanceId;

    @SerializedName("productId")
    private int productId;

    /**
     * Free text that is left null when unset.
     */
    @SerializedName("remark")
    private String remark;

    public int getAddressId() {
        return addressId;
    }

    public String getEmergencyName() {
        return emergencyName;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public String getEmergencyRelation() {
        return emergencyRelation;
    }

    public int getGoodsAttachProductId() {
        return goodsAttachProductId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getNum() {
        return num;
    }

    public int getProductFinanceId() {
        return productFinanceId;
    }

    public int getProductId() {
        return productId;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public void setEmergencyRelation(String emergencyRelation) {
        this.emergencyRelation = emergencyRelation;
    }

    public void setGoodsAttachProductId(int goodsAttachProductId) {
        this.goodsAttachProductId = goodsAttachProductId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProductFinanceId(int productFinanceId) {
        this.productFinanceId = productFinanceId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
