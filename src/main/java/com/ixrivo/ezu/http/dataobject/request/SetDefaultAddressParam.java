/*
 * Holds one addressId, which is 0 until assigned; there is no constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class SetDefaultAddressParam {
    public int addressId;

}
