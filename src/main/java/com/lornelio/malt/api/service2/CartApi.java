package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;

import d.a.d_2;

import i.r.a_2;
import i.r.l;
import i.r.m;

import java.util.List;

import okhttp3.RequestBody;

public interface CartApi {
    /**
     * Uses the same path as OrderApi.saveCart but a different annotation, so the two are not
     * interchangeable.
     */
    @m("v2/order/cart")
    d_2<CommonResult<CommonResponse>> addToCart(@a_2 RequestBody requestBody);

    /**
     * The returned list's items are decoded as CartItemInfo; the body is passed through unchanged
     * as a RequestBody.
     */
    @l("v2/order/cart/list")
    d_2<CommonResult<List<CartItemInfo>>> listCart(@a_2 RequestBody requestBody);
}
