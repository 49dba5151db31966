/*
 * Wraps a single public addressId, set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class DeleteAddressParam {

    public int addressId;

    public DeleteAddressParam(int addressId) {
        this.addressId = addressId;
    }
}
