/*
 * A tree of named regions: each node holds its child regions in sublist. toString returns the
 * name, so any widget that labels items through toString shows the region name.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Region {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("sublist")
    private List<Region> sublist;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Region> getSublist() {
        return sublist;
    }

    @Override
    public String toString() {
        return name;
    }
}
