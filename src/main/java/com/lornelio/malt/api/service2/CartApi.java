/*
 * Declares the Retrofit calls that put an item in the shopping cart and list the cart. Each
 * returns a cold Observable, so no request is sent until something subscribes.
 */
package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import java.util.List;

import okhttp3.RequestBody;

public interface CartApi {
    /**
     * Sent with PUT; OrderApi.saveCart sends POST to the same path.
     */
    @PUT("v2/order/cart")
    Observable<CommonResult<CommonResponse>> addToCart(@Body RequestBody requestBody);

    @POST("v2/order/cart/list")
    Observable<CommonResult<List<CartItemInfo>>> listCart(@Body RequestBody requestBody);
}
