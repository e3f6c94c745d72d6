package com.lornelio.malt.api.model;

import c.h.a.x.SerializedName;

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

    public boolean isCodeSixteen() {
        return "16".equals(msgCode);
    }

    public boolean isSuccess(){
        return "SUCCESS".equals(msgCode);
    }


    /**
     * Matches only this exact code string.
     */
    public boolean isSpecialCode() {
        return "12345678".equals(msgCode);
    }
}
