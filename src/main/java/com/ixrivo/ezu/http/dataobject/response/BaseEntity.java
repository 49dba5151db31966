/*
 * A generic response envelope: code and msg as strings, an ok flag, and a result of type T. Gson
 * can fill result as T only when it is given the parameterized type.
 */
package com.ixrivo.ezu.http.dataobject.response;

import com.google.gson.annotations.SerializedName;

public class BaseEntity<T> {
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("ok")
    private boolean ok;
    /**
     * When the key is absent, result stays null, whatever value ok has.
     */
    @SerializedName("result")
    private T result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }

    public T getResult() {
        return result;
    }
}
