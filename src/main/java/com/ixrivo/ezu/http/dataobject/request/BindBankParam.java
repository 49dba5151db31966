/*
 * Mutable string bean for a bank-card binding request, holding the card number, ID card number,
 * mobile, name and a validation code, each serialized under its own field name. There is no
 * constructor, so every field starts null and is filled through its setter.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class BindBankParam {

    @SerializedName("bankCard")
    private String bankCard;

    @SerializedName("idCardNum")
    private String idCardNum;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("name")
    private String name;

    /**
     * This is the only field not in BindCodeParam; the other four keys match that class exactly.
     */
    @SerializedName("validateCode")
    private String validateCode;

    public String getBankCard() {
        return bankCard;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
