/*
 * Holds just the mobile number, set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class SendMessageParam {
    private String mobile;

    public SendMessageParam(String mobile) {
        this.mobile = mobile;
    }
}
