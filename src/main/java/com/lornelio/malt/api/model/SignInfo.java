/*
 * Sign-in record with its time, score fields, renew and award values, member number and id.
 */
package com.lornelio.malt.api.model;

/**
 * 签到信息
 */

public class SignInfo extends BaseModel{
    public long signTime;
    public int awardScore;
    public int perScore;
    public int renew;
    public int award;
    public String memberNo;
    public String uuid;
}
