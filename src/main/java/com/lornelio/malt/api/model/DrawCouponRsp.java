/*
 * Coupon draw response; the result is read as a string from the key result.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class DrawCouponRsp extends CommonResponse {

    @SerializedName(value = "result")
    public String model;
}
