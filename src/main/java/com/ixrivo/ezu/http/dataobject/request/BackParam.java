/*
 * Request body pairing an orderId with a shipChannel and a shipSn. The constructor takes orderId
 * first, then the channel, then the number.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class BackParam {

    @SerializedName("shipChannel")
    public String shipChannel;

    @SerializedName("shipSn")
    public String shipSn;

    @SerializedName("orderId")
    public int orderId;

    public BackParam(int orderId,String shipChannel, String shipSn) {
        this.orderId = orderId;
        this.shipChannel = shipChannel;
        this.shipSn = shipSn;
    }
}
