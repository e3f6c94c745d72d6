package com.lorrivex.weixin.library.model;

import c.h.a.x.c_2;

import java.io.Serializable;

public class PayParams implements Serializable {
    /**
     * The annotation values are the lowercase wire keys; fields without one, like extData, use
     * their own name.
     */
    @c_2("appid")
    public String appId;
    @c_2("partnerid")
    public String partnerId;
    @c_2("prepayid")
    public String prepayId;
    @c_2("package")
    public String packageValue;
    @c_2("noncestr")
    public String nonceStr;
    @c_2("timestamp")
    public String timestamp;
    @c_2("sign")
    public String sign;

    public String extData;
}
