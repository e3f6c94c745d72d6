/*
 * A system message with sender details, type, receiver, content and creation time; showTime is a
 * display flag that starts false.
 */
package com.lornelio.malt.api.model;

public class SysMsgInfo extends BaseModel{
    public String senderId;

    public String senderImg;

    public String senderNick;

    public String type;

    public long createTime;

    public String reciver;

    public String content;

    public String uuid;
    public String platform;
    public boolean showTime = false;
}
