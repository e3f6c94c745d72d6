/*
 * Response carrying one OrderInfo under the JSON key "order".
 */
package com.lornelio.malt.api.model;

public class OrderDetailRsp extends CommonResponse {
    public OrderInfo order;
}
