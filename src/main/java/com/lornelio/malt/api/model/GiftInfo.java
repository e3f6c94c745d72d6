/*
 * Gift record with image, supplier, type, counts, point price, detail images, and online and
 * deleted flags as strings.
 */
package com.lornelio.malt.api.model;

import java.util.List;



public class GiftInfo extends BaseModel {


    public String uuid;

    public String gift;

    public String giftImg;

    public String giftSupplier;

    public String type;

    public int total;

    public int store;

    public int point;

    public int quantity;

    public List<String> giftDetailList;

    public String online;

    public String hasDel;

}
