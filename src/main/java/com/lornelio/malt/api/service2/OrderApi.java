/*
 * Declares Retrofit calls for orders and their supporting data, each returning a cold RxJava
 * Observable. They cover cart edits and pre-check, order queries, detail, payment, refund,
 * delivery confirmation and logistics. They also cover member addresses, user coupons, saler
 * performance, invitation codes, messages and point-mall gifts. No path has a leading slash, so
 * all extend the base URL's path.
 */
package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.AddressInfo;
import com.lornelio.malt.api.model.AddressRsp;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.GiftInfo;
import com.lornelio.malt.api.model.GiftOrder;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.InvitationCodeInfo;
import com.lornelio.malt.api.model.LogisticsInfo;
import com.lornelio.malt.api.model.OrderDetailRsp;
import com.lornelio.malt.api.model.OrderInfo;
import com.lornelio.malt.api.model.OrderNumInfoRsp;
import com.lornelio.malt.api.model.PerformanceInfo;
import com.lornelio.malt.api.model.WXPayInfoRsp;
import com.lornelio.malt.api.model.WantBuyInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

public interface OrderApi {

    @POST("v2/order/cart/del")
    Observable<CommonResponse> deleteCartItem(@Body RequestBody requestBody);

    /**
     * The platform query value is fixed in the path, so callers cannot choose it.
     */
    @GET("v2/order/user/sum?platform=SJHW_APP")
    Observable<OrderNumInfoRsp> getOrderSummary();

    /**
     * supplierId is fixed in the path and Retrofit appends status after it, giving
     * v2/coupon/user/query?supplierId=000000000&status=s for a status s. A null status is left
     * off.
     */
    @GET("v2/coupon/user/query?supplierId=000000000")
    Observable<CommonResult<List<CouponInfo>>> listUserCoupons(@Query("status") String status);

    @POST("v2/order/query")
    Observable<CommonResult<List<OrderInfo>>> queryOrders(@Body RequestBody requestBody);

    /**
     * orderNo is URL-encoded into one path segment, so a slash inside it becomes %2F rather than a
     * new segment. A null orderNo makes the request fail with IllegalArgumentException.
     */
    @GET("v2/order/{orderNo}")
    Observable<OrderDetailRsp> getOrderDetail(@Path("orderNo") String orderNo);

    @POST("v2/order/logistic/query")
    Observable<CommonResult<List<LogisticsInfo>>> queryLogistics(@Body RequestBody requestBody);

    /**
     * Reads one AddressRsp, while listFullAddresses returns a CommonResult list of AddressInfo;
     * neither takes a memberNo argument.
     */
    @GET("v2/ecommerce/plb/member/getMemberAddress")
    Observable<AddressRsp> getMemberAddress();

    @POST("v2/order/statistic/saler/bydate")
    Observable<CommonResult<List<PerformanceInfo>>> querySalerPerformance(@Body RequestBody requestBody);

    @POST("v2/order/cart/pre")
    Observable<CommonResponse> preCheckCart(@Body RequestBody requestBody);

    @GET("v2/ecommerce/plb/member/queryFullAddressByMemberNo")
    Observable<CommonResult<List<AddressInfo>>> listFullAddresses();

    @POST("v2/order/pay")
    Observable<WXPayInfoRsp> payOrder(@Body RequestBody requestBody);

    @POST("v2/order/member/refund")
    Observable<CommonResponse> refundOrder(@Body RequestBody requestBody);

    /**
     * Same path and reply type as GoodsApi.listItemsByIds.
     */
    @POST("v2/content/item/ids")
    Observable<CommonResult<List<GoodsInfo>>> listGoodsByIds(@Body RequestBody requestBody);

    @POST("v2/order/delivery/confirm")
    Observable<CommonResponse> confirmDelivery(@Body RequestBody requestBody);

    @POST("v2/ecommerce/plb/member/updateDefaultMemberAddress")
    Observable<CommonResponse> updateDefaultAddress(@Body RequestBody requestBody);

    @POST("v2/ecommerce/plb/member/invalidateCodeList")
    Observable<CommonResult<List<InvitationCodeInfo>>> listInvalidInvitationCodes(@Body RequestBody requestBody);

    @POST("v2/content/message/user/buy")
    Observable<CommonResponse> buyMessage(@Body RequestBody requestBody);

    /**
     * Posts to the path of MemberApi.searchSysMessages but reads each entry as WantBuyInfo instead
     * of SysMsgInfo.
     */
    @POST("v2/content/message/sys/search")
    Observable<CommonResult<List<WantBuyInfo>>> searchSystemMessages(@Body RequestBody requestBody);

    /**
     * POSTs to v2/order/cart, the path that CartApi.addToCart sends with PUT.
     */
    @POST("v2/order/cart")
    Observable<CommonResponse> saveCart(@Body RequestBody requestBody);

    @POST("v2/ecommerce/plb/member/saveMemberAddress")
    Observable<CommonResponse> saveAddress(@Body RequestBody requestBody);

    @POST("v2/ecommerce/plb/member/deleteMemberAddress")
    Observable<CommonResponse> deleteAddress(@Body RequestBody requestBody);

    /**
     * Gift order detail is fetched by POST, with its lookup fields in the request body rather than
     * in the path or query.
     */
    @POST("v2/pointMall/order/detail")
    Observable<CommonResult<GiftOrder>> getGiftOrderDetail(@Body RequestBody requestBody);

    @POST("v2/pointMall/gift/search")
    Observable<CommonResult<List<GiftInfo>>> searchGifts(@Body RequestBody requestBody);
}
