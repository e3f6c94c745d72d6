/*
 * Request body for placing an order from the cart entries listed in cartNos, with address, coupon,
 * pay type and contact details.
 */
package com.lornelio.malt.api.model;

import java.util.List;

public class OrderCartReq extends BaseModel {

    public AddressReq address;
    public String couponId;
    public String payType;
    /**
     * Defaults to a fixed platform tag that goes out with every request unless overwritten.
     */
    public String platform = "SJHW_APP";
    public String remark;
    public String supplierId;
    public String supplierName;
    public String userContactName;
    public String userContactPhone;
    public List<String> cartNos;

    public static class AddressReq extends ModelBase{

        public String address;
        public String city;
        public String province;
        public String region;
        /**
         * These start as empty strings rather than null, so a JSON writer that skips nulls still
         * emits them.
         */
        public String street = "";
        public String remark = "";
    }
}
