/*
 * Order result: order and pay numbers, total amount as text, item images.
 */
package com.lornelio.malt.api.model;

import java.util.List;

public class CartOrderRsp extends CommonResponse {

    public String orderNo;
    public String payNo;
    public String totalPayAmount;

    public List<String> itemImages;
}
