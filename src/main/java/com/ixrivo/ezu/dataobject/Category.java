/*
 * A category with an id, a name and a picture URL, filled by Gson. It is Serializable, and all its
 * fields (an int and two Strings) can be written by Java serialization.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("picUrl")
    private String picUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
