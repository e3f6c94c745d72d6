/*
 * Three per-status order counters returned in one response.
 */
package com.lornelio.malt.api.model;

public class OrderNumInfoRsp extends CommonResponse{
    public int sumWaitPay; //待付款
    public int sumWaitShipped; //待发货
    public int sumWaitSigned;//待签收
}
