/*
 * Gson-mapped entry in an order's operation list, holding an integer id and a remark. It is
 * Serializable, so instances can be written through Java serialization.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperationListBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("remark")
    private String remark;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
