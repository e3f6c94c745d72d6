/*
 * Order record as returned by the server; amounts and times are mostly strings, while
 * totalPayAmount is numeric.
 */
package com.lornelio.malt.api.model;

import java.util.List;

public class OrderInfo extends CommonResponse {
    public String couponAmount;
    public String createTime;
    public String deliveryAmount;
    public String logisticCompany;
    public String logisticCompanyType;
    public String logisticNumber;
    public String orderNo;
    public String orderStatus;
    public String payNo;
    public String payTime;
    public String payType;
    public String pickAddress;
    public String remark;
    public String totalAmount;
    public String userContactName;
    public String userContactPhone;

    public double totalPayAmount;

    public long expireTime;

    /**
     * Line items of the order, one CartItemInfo each; stays null when the JSON omits them.
     */
    public List<CartItemInfo> orderDetails;

}
