/*
 * Declares the Retrofit coupon lookups: a user's default coupon for an order amount, and a coupon
 * list filtered by status and supplier.
 */
package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface CouponApi {
    /**
     * orderAmount is a String, so the caller controls its formatting. Retrofit URL-encodes it and
     * drops it if null.
     */
    @GET("v2/coupon/user/default/sjhw")
    Observable<CommonResult<CouponInfo>> fetchDefaultCoupon(@Query("uuid") String uuid, @Query("orderAmount") String orderAmount);

    @GET("v2/coupon/user/query")
    Observable<CommonResult<List<CouponInfo>>> queryCoupons(@Query("status") String status, @Query("supplierId") String supplierId);
}
