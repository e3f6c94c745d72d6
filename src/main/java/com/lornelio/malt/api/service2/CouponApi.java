package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;

import d.a.d_2;

import i.r.e_2;
import i.r.q_2;

import java.util.List;

public interface CouponApi {
    /**
     * Both values go as query strings, so orderAmount must already be formatted the way the server
     * expects.
     */
    @e_2("v2/coupon/user/default/sjhw")
    d_2<CommonResult<CouponInfo>> fetchDefaultCoupon(@q_2("uuid") String uuid, @q_2("orderAmount") String orderAmount);

    /**
     * This is the same path as OrderApi.listUserCoupons, which fixes supplierId in the path
     * instead of taking it as a parameter.
     */
    @e_2("v2/coupon/user/query")
    d_2<CommonResult<List<CouponInfo>>> queryCoupons(@q_2("status") String status, @q_2("supplierId") String supplierId);
}
