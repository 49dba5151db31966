/*
 * A topic with a title, subtitle, picture and a list of goods, filled by Gson. Because goodsList
 * is an ordinary field, Java serialization of a Topic also serializes each Goods in it.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("goodsList")
    private List<Goods> goodsList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }
}
