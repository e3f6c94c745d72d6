/*
 * Cart count response; the JSON key "count" lands in result.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class ShopCartCountRsp extends CommonResponse {
    @SerializedName("count")
    public int result;
}
