/*
 * A saved item: its own id plus a nested goods summary with the goods id, picture, name and rent
 * price, filled by Gson.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class CollectEntity {
    /**
     * This id belongs to the saved entry itself and is separate from the goods id inside
     * goodsSimpleRespDTO.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("goodsSimpleRespDTO")
    private GoodsSimpleRespDTOBean goodsSimpleRespDTO;

    public int getId() {
        return id;
    }

    public GoodsSimpleRespDTOBean getGoodsSimpleRespDTO() {
        return goodsSimpleRespDTO;
    }

    /**
     * Maps the goodsSimpleRespDTO object; rentPrice is a float, and a missing key leaves it at 0.
     */
    public static class GoodsSimpleRespDTOBean {
        @SerializedName("id")
        private int id;
        @SerializedName("picUrl")
        private String picUrl;
        @SerializedName("name")
        private String name;
        @SerializedName("rentPrice")
        private float rentPrice;

        public int getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getName() {
            return name;
        }

        public float getRentPrice() {
            return rentPrice;
        }
    }
}
