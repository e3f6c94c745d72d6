/*
 * Response with a single count, kept as the string the server sends.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class SaleInfoRsp extends CommonResponse {
    @SerializedName("count")
    public String count;
}
