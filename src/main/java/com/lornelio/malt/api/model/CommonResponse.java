package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class CommonResponse extends BaseModel {


    private static final long serialVersionUID = 5898848401412839193L;
    /**
     * Codes are strings, and the constant-first equals below returns false when msgCode is null.
     */
    @SerializedName(value = "code")
    public String msgCode;
    @SerializedName(value = "message")
    public String msgInfo;

    @SerializedName(value = "total")
    public int total;

    /**
     * Code "16": the session has expired and the user must log in again.
     */
    public boolean isSessionExpired() {
        return "16".equals(msgCode);
    }

    public boolean isSuccess(){
        return "SUCCESS".equals(msgCode);
    }


    /**
     * Code "12345678": the server is down for maintenance. Matches only this exact code string.
     */
    public boolean isMaintaining() {
        return "12345678".equals(msgCode);
    }
}
