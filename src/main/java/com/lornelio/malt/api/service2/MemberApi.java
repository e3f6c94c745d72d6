package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.AdvertInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.model.GiftOrder;
import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.model.MemberInfo;
import com.lornelio.malt.api.model.ShopCartCountRsp;
import com.lornelio.malt.api.model.SignInfo;
import com.lornelio.malt.api.model.SysMsgInfo;
import com.lornelio.malt.api.model.UnReadMsgRsp;
import com.lornelio.malt.api.model.UserInfo;

import d.a.d_2;

import i.r.a_2;
import i.r.e_2;
import i.r.l;
import i.r.q_2;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Paths are mixed: most have no leading slash, but a few do. Keep each as written when editing.
 */
public interface MemberApi {
    /**
     * All login variants decode to LoginInfoRsp, so callers can share one response handler.
     */
    @l("v2/member/sjhwapp/phoneVerifyLogin")
    d_2<LoginInfoRsp> loginWithPhoneVerify(@a_2 RequestBody requestBody);

    @l("v2/member/sjhwapp/phoneLogin")
    d_2<LoginInfoRsp> loginWithPhone(@a_2 RequestBody requestBody);

    @l("v2/member/sjhwapp/wbLogin")
    d_2<LoginInfoRsp> loginWithWeibo(@a_2 RequestBody requestBody);

    @l("v2/member/sjhwapp/qqLogin")
    d_2<LoginInfoRsp> loginWithQq(@a_2 RequestBody requestBody);

    @l("v2/member/sjhwapp/wxLogin")
    d_2<LoginInfoRsp> loginWithWechat(@a_2 RequestBody requestBody);

    @l("v2/ecommerce/plb/member/app/loginVerifyCode")
    d_2<CommonResponse> sendLoginVerifyCode(@a_2 RequestBody requestBody);

    @l("v2/ecommerce/plb/member/app/bindVerifyCode")
    d_2<CommonResponse> bindVerifyCode(@a_2 RequestBody requestBody);

    @l("v2/member/sjhwapp/bindPhoneWithToken")
    d_2<LoginInfoRsp> bindPhoneWithToken(@a_2 RequestBody requestBody);

    @l("v2/ecommerce/plb/member/app/bindChannelAndPhone")
    d_2<LoginInfoRsp> bindChannelAndPhone(@a_2 RequestBody requestBody);

    @l("v2/member/sjhwapp/bindPhone")
    d_2<LoginInfoRsp> bindPhone(@a_2 RequestBody requestBody);

    @e_2("v2/ecommerce/plb/member/getMemberInfoByMemberNo")
    d_2<CommonResult<UserInfo>> getMemberInfoByNo(@q_2("memberNo") String memberNo);

    @e_2("v2/ecommerce/plb/member/getMemberInfo")
    d_2<CommonResult<MemberInfo>> getMemberInfo();

    /**
     * The name value selects which unread counter is returned; it is sent as a query string.
     */
    @e_2("v2/content/message/unRead/count")
    d_2<UnReadMsgRsp> getUnreadCount(@q_2("name") String name);

    @e_2("v2/content/message/relation/list")
    d_2<CommonResult<List<SysMsgInfo>>> listRelationMessages();

    @l("v2/content/message/relation/msg/search")
    d_2<CommonResult<List<SysMsgInfo>>> searchRelationMessages(@a_2 RequestBody requestBody);

    @e_2("v2/content/collection/del")
    d_2<CommonResponse> deleteCollectionItem(@q_2("uuid") String uuid);

    /**
     * nickName travels in the query string, not in a body.
     */
    @e_2("v2/ecommerce/plb/member/modifyName")
    d_2<CommonResponse> modifyName(@q_2("nickName") String nickName);

    @e_2("v2/ecommerce/plb/member/modify/avatar")
    d_2<CommonResponse> modifyAvatar(@q_2("avatar") String avatar);

    @l("v2/content/message/user/send")
    d_2<CommonResponse> sendUserMessage(@a_2 RequestBody requestBody);

    @l("v2/content/message/sys/search")
    d_2<CommonResult<List<SysMsgInfo>>> searchSysMessages(@a_2 RequestBody requestBody);

    @l("v2/pointMall/order/exchangGift")
    d_2<CommonResult<String>> exchangeGift(@a_2 RequestBody requestBody);

    @l("v2/pointMall/order/search")
    d_2<CommonResult<List<GiftOrder>>> searchGiftOrders(@a_2 RequestBody requestBody);

    @l("v2/content/resource/query")
    d_2<CommonResult<List<AdvertInfo>>> searchResources(@a_2 RequestBody requestBody);

    @e_2("v2/ecommerce/plb/member/relationMember")
    d_2<CommonResult<List<ConcernInfo>>> listRelations();

    @e_2("v2/ecommerce/plb/member/follower")
    d_2<CommonResult<List<ConcernInfo>>> listFollowers();

    @e_2("v2/ecommerce/plb/member/goodFriendsMember")
    d_2<CommonResult<List<ConcernInfo>>> listGoodFriends();

    @e_2("/v2/ecommerce/plb/member/followFriends")
    d_2<CommonResult<List<ConcernInfo>>> listFollowFriends();

    /**
     * The raw CommonResult type leaves the payload type unchecked for callers.
     */
    @l("v2/content/review/create")
    d_2<CommonResult> createReview(@a_2 FeedMO feedMO);

    /**
     * This is the same endpoint as ContentApi.createMemberRelation, which declares CommonResponse
     * instead.
     */
    @e_2("v2/ecommerce/plb/member/createRelation")
    d_2<CommonResult> createRelation(@q_2("memberNo") String memberNo);

    /**
     * This is the same endpoint as ContentApi.cancelMemberRelation, which declares CommonResponse
     * instead.
     */
    @e_2("v2/ecommerce/plb/member/cancelRelation")
    d_2<CommonResult> cancelRelation(@q_2("memberNo") String memberNo);

    @e_2("v2/order/cart/count")
    d_2<ShopCartCountRsp> getCartCount();

    @e_2("v2/ecommerce/plb/member/sign/query")
    d_2<CommonResult<SignInfo>> querySign(@q_2("memberNo") String memberNo);

    @l("/v2/ecommerce/plb/member/sign/query/record")
    d_2<CommonResult<List<SignInfo>>> searchSignRecords(@a_2 RequestBody requestBody);

    /**
     * No parameters are sent; the call relies on whatever identifies the member outside this
     * method.
     */
    @e_2( "/v2/ecommerce/plb/member/sign/create" )
    d_2<CommonResult<SignInfo>>  createSign();

    @l("v2/ecommerce/plb/member/app/signOut")
    d_2<CommonResponse> signOut(@a_2 RequestBody requestBody);

    /**
     * This is the same path as GoodsApi.queryTmpCoupons, except for the leading slash.
     */
    @l("/v2/coupon/tmp/query")
    d_2<CommonResult<List<CouponInfo>>> listTmpCoupons(@a_2 RequestBody requestBody);

    @l("v2/content/message/user/del")
    d_2<CommonResponse> deleteUserMessage(@a_2 RequestBody req);
}
