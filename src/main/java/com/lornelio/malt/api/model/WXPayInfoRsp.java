/*
 * Response wrapping the PayInfo used to start a WeChat payment.
 */
package com.lornelio.malt.api.model;

public class WXPayInfoRsp extends CommonResponse {
    public PayInfo payInfo;
}
