/*
 * Checked exception whose code is fixed at construction and whose msg stays null until setMsg.
 * getMessage reflects the cause instead.
 */
package com.ixrivo.ezu.http.api.rx;

public class ApiException extends Exception {
    private String msg;
    private int code;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
