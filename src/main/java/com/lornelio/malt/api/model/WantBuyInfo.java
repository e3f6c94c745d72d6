/*
 * A want-to-buy post with sender details, brand, name, description, content and two time fields.
 */
package com.lornelio.malt.api.model;

public class WantBuyInfo extends ModelBase {

    public long createTime;
    public String content;
    public String desc;
    public String brand;
    public String senderNick;
    public String time;
    public String name;
    public String senderImg;
    public String uuid;
    public String senderId;

}
