/*
 * Generic response envelope: code, message, total and a typed payload T, with helpers reading the
 * code.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class CommonResult<T> extends BaseModel {


    @SerializedName(value = "code")
    public String msgCode;
    /**
     * Gson reads info, or message if info is absent; with both present, the last one in the JSON
     * wins.
     */
    @SerializedName(alternate = "message", value = "info")
    public String msgInfo;
    @SerializedName(value = "total")
    public int total;

    /**
     * The payload may come under data or any of four alternate keys, so one class serves
     * differently shaped replies.
     */
    @SerializedName(alternate = {"stsData", "list", "memberInfo", "orderNo"}, value = "data")
    public T model;

    @SerializedName(value = "reason")
    public String reason;

    /**
     * Sets only the message; the code stays null, so isSuccess is false.
     */
    public CommonResult(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    /**
     * Code "16": the session has expired and the user must log in again.
     */
    public boolean isSessionExpired() {
        return "16".equals(msgCode);
    }

    public boolean isSuccess() {
        return "SUCCESS".equals(msgCode);
    }


    @Override
    public String toString() {
        return "CommonResult{" +
                ", msgCode='" + msgCode + "'" +
                ", msgInfo='" + msgInfo + "}";
    }
}
