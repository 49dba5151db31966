/*
 * Gson-filled return details for one order: a nested goods summary, five amounts, begin and end
 * times, the receiver's name, post code, mobile and address, a backing flag, a ship number and
 * channel, and the order id. The outer class and the nested bean both implement Serializable, so
 * the whole object can go through Java serialization. Every field is read-only through getters.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BackInfoEntity implements Serializable {
    @SerializedName("tradeOrderGoodsRespDTO")
    private TradeOrderGoodsRespDTOBean tradeOrderGoodsRespDTO;
    /**
     * Each amount is taken as sent; totalRepayAmount is not computed here from the other amounts.
     */
    @SerializedName("totalRentAmount")
    private float totalRentAmount;
    @SerializedName("totalPayAmount")
    private float totalPayAmount;
    @SerializedName("penalAmount")
    private float penalAmount;
    @SerializedName("overdueAmount")
    private float overdueAmount;
    @SerializedName("totalRepayAmount")
    private float totalRepayAmount;
    /**
     * The times stay raw strings; nothing here parses them or checks that the begin time comes
     * before the end time.
     */
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("receiveName")
    private String receiveName;
    @SerializedName("postCode")
    private String postCode;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("address")
    private String address;
    /**
     * When the key is missing, backing stays false, and the ship fields stay null.
     */
    @SerializedName("backing")
    private boolean backing;
    @SerializedName("shipSn")
    private String shipSn;
    @SerializedName("shipChannel")
    private String shipChannel;
    @SerializedName("orderId")
    private int orderId;

    public TradeOrderGoodsRespDTOBean getTradeOrderGoodsRespDTO() {
        return tradeOrderGoodsRespDTO;
    }

    public float getTotalRentAmount() {
        return totalRentAmount;
    }

    public float getTotalPayAmount() {
        return totalPayAmount;
    }

    public float getPenalAmount() {
        return penalAmount;
    }

    public float getOverdueAmount() {
        return overdueAmount;
    }

    public float getTotalRepayAmount() {
        return totalRepayAmount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public boolean isBacking() {
        return backing;
    }

    public String getShipSn() {
        return shipSn;
    }

    public String getShipChannel() {
        return shipChannel;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Maps the nested tradeOrderGoodsRespDTO object to the goods name, the picture URL and a list
     * of specification strings.
     */
    public static class TradeOrderGoodsRespDTOBean implements Serializable {
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("picUrl")
        private String picUrl;
        @SerializedName("specifications")
        private List<String> specifications;

        public String getGoodsName() {
            return goodsName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<String> getSpecifications() {
            return specifications;
        }
    }
}
