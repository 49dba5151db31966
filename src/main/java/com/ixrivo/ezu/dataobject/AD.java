/*
 * An advertisement entry whose name, link and picture URL Gson fills from JSON keys of the same
 * names; it has no setters.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

public class AD {
    @SerializedName("name")
    private String name;
    @SerializedName("link")
    private String link;
    @SerializedName("picUrl")
    private String picUrl;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
