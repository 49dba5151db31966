/*
 * Only valueId comes from the caller; type is fixed at 0.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class DeleteCollectParam {
    private int valueId;
    private int type = 0;

    public DeleteCollectParam(int id) {
        this.valueId = id;
    }
}
