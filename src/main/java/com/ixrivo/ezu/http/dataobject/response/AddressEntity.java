/*
 * Unwraps a JSON object that nests the address under an "address" key; getAddress returns null
 * when that key is absent.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;
import com.ixrivo.ezu.dataobject.Address;

public class AddressEntity {
    @SerializedName("address")
    private Address address;

    public Address getAddress() {
        return address;
    }
}
