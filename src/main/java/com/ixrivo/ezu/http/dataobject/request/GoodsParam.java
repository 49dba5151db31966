/*
 * Holds one public id, set through the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class GoodsParam {

    public GoodsParam(int id) {
        this.id = id;
    }

    public int id;
}
