package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.DrawCouponRsp;
import com.lornelio.malt.api.model.GiftInfo;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.MerchantInfoRsp;
import com.lornelio.malt.api.model.SaleInfoRsp;
import com.lornelio.malt.api.model.SupplierInfo;

import d.a.d_2;

import i.r.a_2;
import i.r.e_2;
import i.r.l;
import i.r.q_2;

import java.util.List;

import okhttp3.RequestBody;

public interface GoodsApi {
    @l("v2/content/item/search")
    d_2<CommonResult<List<GoodsInfo>>> searchItems(@a_2 RequestBody requestBody);

    @l("v2/content/item/ids")
    d_2<CommonResult<List<GoodsInfo>>> listItemsByIds(@a_2 RequestBody requestBody);

    /**
     * The parameter is named couponId but is sent under the query key "uuid". The server sees only
     * the key.
     */
    @e_2("v2/coupon/user/draw")
    d_2<DrawCouponRsp> drawCoupon(@q_2("uuid") String couponId);

    /**
     * The reply decodes to SaleInfoRsp directly, not to CommonResult.
     */
    @l("v2/order/supplier/count")
    d_2<SaleInfoRsp> countSupplierSales(@a_2 RequestBody arg);

    @e_2("v2/ecommerce/plb/member/merchantInfoByNo")
    d_2<MerchantInfoRsp> getMerchantInfo(@q_2("memberNo") String memberNo);

    /**
     * This is the same path as MemberApi.listTmpCoupons, apart from the leading slash.
     */
    @l("v2/coupon/tmp/query")
    d_2<CommonResult<List<CouponInfo>>> queryTmpCoupons(@a_2 RequestBody arg);

    @l("v2/ecommerce/plb/member/bindMerchantList")
    d_2<CommonResult<List<SupplierInfo>>> listBindMerchants(@a_2 RequestBody arg);

    @l("v2/ecommerce/plb/member/validMerchantList")
    d_2<CommonResult<List<SupplierInfo>>> listValidMerchants(@a_2 RequestBody arg);

    @e_2("v2/pointMall/gift/detail")
    d_2<CommonResult<GiftInfo>> getGiftDetail(@q_2("uuid") String uuid);

    /**
     * This is the only path in this interface that starts with a slash.
     */
    @l("/v2/content/item/inherit/search")
    d_2<CommonResult<List<GoodsInfo>>> searchInheritItems(@a_2 RequestBody requestBody);
}
