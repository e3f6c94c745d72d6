/*
 * Carries the pay order fields, with Gson names mapping lower-case JSON keys. extData has no
 * annotation, so Gson uses the key extData. Being Serializable lets it go into a Bundle.
 */
package com.lorrivex.weixin.library.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayParams implements Serializable {
    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("package")
    public String packageValue;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;

    public String extData;
}
