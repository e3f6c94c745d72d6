/*
 * Declares Retrofit calls for several goods operations, each returning an RxJava Observable. They
 * cover item search and lookup by ids, coupon drawing, temporary coupon queries, supplier sales
 * counts, merchant lookups and point-mall gift detail.
 */
package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.DrawCouponRsp;
import com.lornelio.malt.api.model.GiftInfo;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.MerchantInfoRsp;
import com.lornelio.malt.api.model.SaleInfoRsp;
import com.lornelio.malt.api.model.SupplierInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

public interface GoodsApi {
    @POST("v2/content/item/search")
    Observable<CommonResult<List<GoodsInfo>>> searchItems(@Body RequestBody requestBody);

    /**
     * Shares its path and reply type with OrderApi.listGoodsByIds.
     */
    @POST("v2/content/item/ids")
    Observable<CommonResult<List<GoodsInfo>>> listItemsByIds(@Body RequestBody requestBody);

    /**
     * The couponId argument is sent under the query key uuid. The reply maps straight to
     * DrawCouponRsp, not to a CommonResult.
     */
    @GET("v2/coupon/user/draw")
    Observable<DrawCouponRsp> drawCoupon(@Query("uuid") String couponId);

    @POST("v2/order/supplier/count")
    Observable<SaleInfoRsp> countSupplierSales(@Body RequestBody arg);

    @GET("v2/ecommerce/plb/member/merchantInfoByNo")
    Observable<MerchantInfoRsp> getMerchantInfo(@Query("memberNo") String memberNo);

    /**
     * MemberApi.listTmpCoupons targets the same endpoint but with a leading slash, so the two
     * resolve differently whenever the base URL has a path.
     */
    @POST("v2/coupon/tmp/query")
    Observable<CommonResult<List<CouponInfo>>> queryTmpCoupons(@Body RequestBody arg);

    @POST("v2/ecommerce/plb/member/bindMerchantList")
    Observable<CommonResult<List<SupplierInfo>>> listBindMerchants(@Body RequestBody arg);

    @POST("v2/ecommerce/plb/member/validMerchantList")
    Observable<CommonResult<List<SupplierInfo>>> listValidMerchants(@Body RequestBody arg);

    @GET("v2/pointMall/gift/detail")
    Observable<CommonResult<GiftInfo>> getGiftDetail(@Query("uuid") String uuid);

    /**
     * The only path here with a leading slash, so it resolves from the base URL's host root while
     * the others extend the base URL's path.
     */
    @POST("/v2/content/item/inherit/search")
    Observable<CommonResult<List<GoodsInfo>>> searchInheritItems(@Body RequestBody requestBody);
}
