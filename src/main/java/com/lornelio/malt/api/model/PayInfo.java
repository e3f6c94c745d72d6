/*
 * Payment parameters from the server, with Gson names matching the lowercase keys of a WeChat app
 * payment request.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class PayInfo extends ModelBase {

    @SerializedName("appid")
    public String appId;
    @SerializedName("body")
    public String body;
    @SerializedName("noncestr")
    public String nonceStr;
    public String orderNo;
    /**
     * The JSON key "package" is a Java keyword, so the field is named pack.
     */
    @SerializedName("package")
    public String pack;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("sign")
    public String paySign;
    @SerializedName("prepayid")
    public String prepayid;
    @SerializedName("timestamp")
    public String timeStamp;


}
