/*
 * Request body for ordering a single item, given as a free-form key-value map in orderItemDetail,
 * plus address, coupon, pay type and contact fields.
 */
package com.lornelio.malt.api.model;

import java.util.Map;

public class OrderSingleReq extends BaseModel {

    public AddressReq address;
    public String couponId;
    public Map<String, Object> orderItemDetail;
    public String platform = "SJHW_APP";
    public String supplierId;
    public String supplierName;
    public String userContactPhone;
    public String payType;
    public String userContactName;
    public String remark;

    /**
     * A separate type from OrderCartReq.AddressReq despite identical fields, so neither can be
     * passed in place of the other.
     */
    public static class AddressReq extends ModelBase{

        public String address;
        public String city;
        public String province;
        public String region;
        public String street = "";
        public String remark = "";

    }

}
