/*
 * Holds a collect request. The constructor takes type first and stores goodsId into valueId.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class AddCollectParam {
    private int valueId;
    private int type;

    public AddCollectParam(int type,int goodsId) {
        this.type = type;
        this.valueId = goodsId;
    }
}
