/*
 * Gson target for a login reply, from which only the access token string is read.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class LoginEntity {
    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
