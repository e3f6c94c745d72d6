/*
 * Declares the Retrofit checkout calls for settling a whole cart and submitting a single order.
 * Both bodies are typed request objects, which the converter registered on the Retrofit instance
 * serializes.
 */
package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CartOrderRsp;
import com.lornelio.malt.api.model.OrderCartReq;
import com.lornelio.malt.api.model.OrderRsp;
import com.lornelio.malt.api.model.OrderSingleReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CheckoutApi {
    @POST("v2/order/settle")
    Observable<CartOrderRsp> settleCart(@Body OrderCartReq requestBody);

    @POST("v2/order")
    Observable<OrderRsp> submitSingleOrder(@Body OrderSingleReq requestBody);
}
