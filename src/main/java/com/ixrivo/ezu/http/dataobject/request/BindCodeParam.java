/*
 * String bean with bankCard, idCardNum, mobile and name, each under the same JSON key and reached
 * only through getters and setters. It holds the same keys as BindBankParam without validateCode,
 * and all fields start null because there is no constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class BindCodeParam {
    @SerializedName("bankCard")
    private String bankCard;

    @SerializedName("idCardNum")
    private String idCardNum;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("name")
    private String name;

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
}
