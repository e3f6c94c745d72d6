/*
 * Response carrying one OrderInfo, in the same shape as OrderDetailRsp.
 */
package com.lornelio.malt.api.model;

public class OrderRsp extends CommonResponse{
    public OrderInfo order;
}
