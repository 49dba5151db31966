/*
 * Unchecked exception for business failures. code and msg live in their own fields, so getMessage
 * stays null.
 */
package com.ixrivo.ezu.http.api.rx;

public class ServerException extends RuntimeException {
    private int code;
    private String msg;

    public ServerException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
