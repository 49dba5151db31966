/*
 * Pairs a mobile number and a code, both set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class LoginParam {

    public LoginParam(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public String mobile;
    public String code;
}
