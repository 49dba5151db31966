/*
 * Bean with three string fields, memo, result and resultStatus, each read and written through
 * plain getters and setters and serialized under the same key. There is no constructor, so every
 * field starts null until its setter runs.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class AlipayCheckParam {
    @SerializedName("memo")
    private String memo;

    @SerializedName("result")
    private String result;

    @SerializedName("resultStatus")
    private String resultStatus;

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
