/*
 * Temporary credential set: key id, secret, security token and expiry text.
 */
package com.lornelio.malt.api.model;

/**
 * sts获取到的token临时信息
 */
public class STSTokenInfo extends BaseModel {
    public String accessKeyId;
    public String accessKeySecret;
    public String expiration;
    public String securityToken;
}
