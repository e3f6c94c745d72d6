/*
 * Gift order: state and close reason, shipping data, the gift ordered, points, quantity and total,
 * receiver details, exchange code, and create and pay times.
 */
package com.lornelio.malt.api.model;



public class GiftOrder extends BaseModel {


    public String orderNo;

    public String memberNo;

    public String status;

    public String closeReason;

    public String express;

    public String expressNo;

    public String expressType;

    public String remark;

    public String gift;

    public String giftId;

    public String giftSupplier;

    public String giftType;

    public String giftImg;

    public int point;

    public int quantity;

    public int totalPoint;

    /**
     * Gson maps these by field name, so the names must stay spelled exactly as the JSON keys.
     */
    public String reciver;

    public String reciverPhone;

    public String reciverCity;

    public String reciverProvice;

    public String address;

    public String exchangCode;

    public long createTime;

    public long payTime;
}
