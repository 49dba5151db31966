/*
 * Holds one public rootId, set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class TreeDataParam {

    public TreeDataParam(int rootId) {
        this.rootId = rootId;
    }

    public int rootId;
}
