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

import d.a.d_2;

import i.r.a_2;
import i.r.e_2;
import i.r.l;
import i.r.p;
import i.r.q_2;

import java.util.List;

import okhttp3.RequestBody;

public interface OrderApi {

    @l("v2/order/cart/del")
    d_2<CommonResponse> deleteCartItem(@a_2 RequestBody requestBody);

    /**
     * The platform value is fixed in the path, so callers cannot send a different one.
     */
    @e_2("v2/order/user/sum?platform=SJHW_APP")
    d_2<OrderNumInfoRsp> getOrderSummary();

    /**
     * supplierId is fixed in the path; only status varies per call.
     */
    @e_2("v2/coupon/user/query?supplierId=000000000")
    d_2<CommonResult<List<CouponInfo>>> listUserCoupons(@q_2("status") String status);

    @l("v2/order/query")
    d_2<CommonResult<List<OrderInfo>>> queryOrders(@a_2 RequestBody requestBody);

    @e_2("v2/order/{orderNo}")
    d_2<OrderDetailRsp> getOrderDetail(@p("orderNo") String orderNo);

    @l("v2/order/logistic/query")
    d_2<CommonResult<List<LogisticsInfo>>> queryLogistics(@a_2 RequestBody requestBody);

    @e_2("v2/ecommerce/plb/member/getMemberAddress")
    d_2<AddressRsp> getMemberAddress();

    @l("v2/order/statistic/saler/bydate")
    d_2<CommonResult<List<PerformanceInfo>>> querySalerPerformance(@a_2 RequestBody requestBody);

    @l("v2/order/cart/pre")
    d_2<CommonResponse> preCheckCart(@a_2 RequestBody requestBody);

    @e_2("v2/ecommerce/plb/member/queryFullAddressByMemberNo")
    d_2<CommonResult<List<AddressInfo>>> listFullAddresses();

    /**
     * The reply decodes to WXPayInfoRsp rather than the usual CommonResult wrapper.
     */
    @l("v2/order/pay")
    d_2<WXPayInfoRsp> payOrder(@a_2 RequestBody requestBody);

    @l("v2/order/member/refund")
    d_2<CommonResponse> refundOrder(@a_2 RequestBody requestBody);

    /**
     * This shares its path with GoodsApi.listItemsByIds. Both decode to a list of GoodsInfo.
     */
    @l("v2/content/item/ids")
    d_2<CommonResult<List<GoodsInfo>>> listGoodsByIds(@a_2 RequestBody requestBody);

    @l("v2/order/delivery/confirm")
    d_2<CommonResponse> confirmDelivery(@a_2 RequestBody requestBody);

    @l("v2/ecommerce/plb/member/updateDefaultMemberAddress")
    d_2<CommonResponse> updateDefaultAddress(@a_2 RequestBody requestBody);

    @l("v2/ecommerce/plb/member/invalidateCodeList")
    d_2<CommonResult<List<InvitationCodeInfo>>> listInvalidInvitationCodes(@a_2 RequestBody requestBody);

    @l("v2/content/message/user/buy")
    d_2<CommonResponse> buyMessage(@a_2 RequestBody requestBody);

    /**
     * This is the same path as MemberApi.searchSysMessages, but the items decode as WantBuyInfo
     * here.
     */
    @l("v2/content/message/sys/search")
    d_2<CommonResult<List<WantBuyInfo>>> searchSystemMessages(@a_2 RequestBody requestBody);

    /**
     * This uses the same path as CartApi.addToCart, with a different annotation.
     */
    @l("v2/order/cart")
    d_2<CommonResponse> saveCart(@a_2 RequestBody requestBody);

    @l("v2/ecommerce/plb/member/saveMemberAddress")
    d_2<CommonResponse> saveAddress(@a_2 RequestBody requestBody);

    @l("v2/ecommerce/plb/member/deleteMemberAddress")
    d_2<CommonResponse> deleteAddress(@a_2 RequestBody requestBody);

    @l("v2/pointMall/order/detail")
    d_2<CommonResult<GiftOrder>> getGiftOrderDetail(@a_2 RequestBody requestBody);

    @l("v2/pointMall/gift/search")
    d_2<CommonResult<List<GiftInfo>>> searchGifts(@a_2 RequestBody requestBody);
}
