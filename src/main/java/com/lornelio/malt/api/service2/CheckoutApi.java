package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CartOrderRsp;
import com.lornelio.malt.api.model.OrderCartReq;
import com.lornelio.malt.api.model.OrderRsp;
import com.lornelio.malt.api.model.OrderSingleReq;

import d.a.d_2;

import i.r.a_2;
import i.r.l;

public interface CheckoutApi {
    /**
     * The request is an OrderCartReq object, not a prebuilt RequestBody, so its encoding comes
     * from the client's converter.
     */
    @l("v2/order/settle")
    d_2<CartOrderRsp> settleCart(@a_2 OrderCartReq requestBody);

    /**
     * A single-item order is posted to the bare order path.
     */
    @l("v2/order")
    d_2<OrderRsp> submitSingleOrder(@a_2 OrderSingleReq requestBody);
}
