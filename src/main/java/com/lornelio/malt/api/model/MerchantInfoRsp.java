/*
 * Response wrapper whose JSON key "info" carries the SupplierInfo.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class MerchantInfoRsp extends CommonResponse {
    @SerializedName("info")
    public SupplierInfo supplierInfo;
}
