/*
 * Read-only Gson model of one order's detail reply. Each field is filled from the JSON key named
 * in its @SerializedName, and the getters return it unchanged. The nested static classes map the
 * goods object, the attach object and each contract entry, and the operation list reuses
 * OperationListBean. Keys missing from the reply leave objects and lists null and numbers at zero,
 * so callers check before iterating.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailEntity {
    @SerializedName("id")
    private int id;
    /**
     * Numeric status code. orderStatusRemark holds the matching text exactly as the server sent
     * it; nothing here derives one from the other.
     */
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("orderStatusRemark")
    private String orderStatusRemark;
    @SerializedName("operationList")
    private List<OperationListBean> operationList;
    @SerializedName("address")
    private String address;
    @SerializedName("consignee")
    private String consignee;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Money amounts are floats, so a value such as 0.1 is held only approximately; keep that in
     * mind when comparing or summing them.
     */
    @SerializedName("orderPrice")
    private float orderPrice;
    @SerializedName("deposit")
    private float deposit;
    @SerializedName("freeDeposit")
    private float freeDeposit;
    @SerializedName("actualDeposit")
    private float actualDeposit;
    @SerializedName("periodPrice")
    private float periodPrice;
    @SerializedName("remark")
    private String remark;
    /**
     * orderSn is a string kept apart from the numeric id, and both are stored exactly as received.
     */
    @SerializedName("orderSn")
    private String orderSn;
    /**
     * Times stay strings exactly as sent, and nothing in this class parses them.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * Shipping fields are plain strings and stay null until the reply includes them.
     */
    @SerializedName("shipChannel")
    private String shipChannel;
    @SerializedName("shipSn")
    private String shipSn;
    @SerializedName("periods")
    private int periods;
    /**
     * A list, so one order can carry several serials. It is null when the key is absent.
     */
    @SerializedName("deviceSerial")
    private List<String> deviceSerial;
    /**
     * Nested objects map to the static classes below. If an object is missing from the reply, its
     * getter returns null.
     */
    @SerializedName("tradeOrderGoodsRespDTO")
    private TradeOrderGoodsRespDTOBean tradeOrderGoodsRespDTO;
    @SerializedName("tradeOrderAttachRespDTO")
    private TradeOrderAttachRespDTOBean tradeOrderAttachRespDTO;
    @SerializedName("contractList")
    private List<ContractListBean> contractList;

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusRemark() {
        return orderStatusRemark;
    }

    /**
     * Returns the deserialized list itself, so any change a caller makes to it shows in this
     * entity.
     */
    public List<OperationListBean> getOperationList() {
        return operationList;
    }

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public float getDeposit() {
        return deposit;
    }

    public float getFreeDeposit() {
        return freeDeposit;
    }

    public float getActualDeposit() {
        return actualDeposit;
    }

    public float getPeriodPrice() {
        return periodPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getShipChannel() {
        return shipChannel;
    }

    public String getShipSn() {
        return shipSn;
    }

    public int getPeriods() {
        return periods;
    }

    public List<String> getDeviceSerial() {
        return deviceSerial;
    }

    public TradeOrderGoodsRespDTOBean getTradeOrderGoodsRespDTO() {
        return tradeOrderGoodsRespDTO;
    }

    public TradeOrderAttachRespDTOBean getTradeOrderAttachRespDTO() {
        return tradeOrderAttachRespDTO;
    }

    public List<ContractListBean> getContractList() {
        return contractList;
    }

    /**
     * Goods shown on the order: a name, a picture URL string and a list of specification strings.
     */
    public static class TradeOrderGoodsRespDTOBean {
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

    /**
     * Charge data with an int fee type and two float prices. This periodPrice is a field separate
     * from the top-level periodPrice.
     */
    public static class TradeOrderAttachRespDTOBean {
        @SerializedName("feeType")
        private int feeType;
        @SerializedName("actualPrice")
        private float actualPrice;
        @SerializedName("periodPrice")
        private float periodPrice;

        public int getFeeType() {
            return feeType;
        }

        public float getActualPrice() {
            return actualPrice;
        }

        public float getPeriodPrice() {
            return periodPrice;
        }
    }

    /**
     * One contract entry with a display name and a link string. It has the same shape as RawEntity
     * but is its own type.
     */
    public static class ContractListBean {
        @SerializedName("name")
        private String name;
        @SerializedName("link")
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
