/*
 * Identity body of four public strings, cardName, homeAddress, idCardNo and workAddress, each
 * under the same JSON key and null until assigned.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class SumitIdentityInfoParam {

    @SerializedName("cardName")
    public String cardName;

    @SerializedName("homeAddress")
    public String homeAddress;

    @SerializedName("idCardNo")
    public String idCardNo;

    @SerializedName("workAddress")
    public String workAddress;
}
