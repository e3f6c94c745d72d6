/*
 * Declares the member-side Retrofit calls, each returning an RxJava Observable. They cover phone,
 * verify-code and third-party logins, phone binding, profile reads and edits, messages, relations,
 * sign records, point-mall gift orders, cart count and sign-out. The five login calls and the
 * three phone-binding calls reply with LoginInfoRsp. Most paths have no leading slash and extend
 * the base URL's path; the four that start with a slash resolve from the host root instead.
 */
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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

public interface MemberApi {
    @POST("v2/member/sjhwapp/phoneVerifyLogin")
    Observable<LoginInfoRsp> loginWithPhoneVerify(@Body RequestBody requestBody);

    @POST("v2/member/sjhwapp/phoneLogin")
    Observable<LoginInfoRsp> loginWithPhone(@Body RequestBody requestBody);

    @POST("v2/member/sjhwapp/wbLogin")
    Observable<LoginInfoRsp> loginWithWeibo(@Body RequestBody requestBody);

    @POST("v2/member/sjhwapp/qqLogin")
    Observable<LoginInfoRsp> loginWithQq(@Body RequestBody requestBody);

    @POST("v2/member/sjhwapp/wxLogin")
    Observable<LoginInfoRsp> loginWithWechat(@Body RequestBody requestBody);

    @POST("v2/ecommerce/plb/member/app/loginVerifyCode")
    Observable<CommonResponse> sendLoginVerifyCode(@Body RequestBody requestBody);

    @POST("v2/ecommerce/plb/member/app/bindVerifyCode")
    Observable<CommonResponse> bindVerifyCode(@Body RequestBody requestBody);

    @POST("v2/member/sjhwapp/bindPhoneWithToken")
    Observable<LoginInfoRsp> bindPhoneWithToken(@Body RequestBody requestBody);

    @POST("v2/ecommerce/plb/member/app/bindChannelAndPhone")
    Observable<LoginInfoRsp> bindChannelAndPhone(@Body RequestBody requestBody);

    @POST("v2/member/sjhwapp/bindPhone")
    Observable<LoginInfoRsp> bindPhone(@Body RequestBody requestBody);

    /**
     * Looks up any member by memberNo and reads UserInfo. getMemberInfo below takes no argument
     * and reads MemberInfo.
     */
    @GET("v2/ecommerce/plb/member/getMemberInfoByMemberNo")
    Observable<CommonResult<UserInfo>> getMemberInfoByNo(@Query("memberNo") String memberNo);

    @GET("v2/ecommerce/plb/member/getMemberInfo")
    Observable<CommonResult<MemberInfo>> getMemberInfo();

    @GET("v2/content/message/unRead/count")
    Observable<UnReadMsgRsp> getUnreadCount(@Query("name") String name);

    @GET("v2/content/message/relation/list")
    Observable<CommonResult<List<SysMsgInfo>>> listRelationMessages();

    @POST("v2/content/message/relation/msg/search")
    Observable<CommonResult<List<SysMsgInfo>>> searchRelationMessages(@Body RequestBody requestBody);

    /**
     * Targets collection/del, not the collection/delBy path that ContentApi.deleteCollection uses.
     */
    @GET("v2/content/collection/del")
    Observable<CommonResponse> deleteCollectionItem(@Query("uuid") String uuid);

    /**
     * The nickname goes in the query string and Retrofit URL-encodes it, so "a b" becomes
     * nickName=a%20b. A null nickName is dropped from the URL.
     */
    @GET("v2/ecommerce/plb/member/modifyName")
    Observable<CommonResponse> modifyName(@Query("nickName") String nickName);

    @GET("v2/ecommerce/plb/member/modify/avatar")
    Observable<CommonResponse> modifyAvatar(@Query("avatar") String avatar);

    @POST("v2/content/message/user/send")
    Observable<CommonResponse> sendUserMessage(@Body RequestBody requestBody);

    /**
     * OrderApi.searchSystemMessages posts to the same path but reads the list as WantBuyInfo.
     */
    @POST("v2/content/message/sys/search")
    Observable<CommonResult<List<SysMsgInfo>>> searchSysMessages(@Body RequestBody requestBody);

    @POST("v2/pointMall/order/exchangGift")
    Observable<CommonResult<String>> exchangeGift(@Body RequestBody requestBody);

    @POST("v2/pointMall/order/search")
    Observable<CommonResult<List<GiftOrder>>> searchGiftOrders(@Body RequestBody requestBody);

    @POST("v2/content/resource/query")
    Observable<CommonResult<List<AdvertInfo>>> searchResources(@Body RequestBody requestBody);

    @GET("v2/ecommerce/plb/member/relationMember")
    Observable<CommonResult<List<ConcernInfo>>> listRelations();

    @GET("v2/ecommerce/plb/member/follower")
    Observable<CommonResult<List<ConcernInfo>>> listFollowers();

    @GET("v2/ecommerce/plb/member/goodFriendsMember")
    Observable<CommonResult<List<ConcernInfo>>> listGoodFriends();

    @GET("/v2/ecommerce/plb/member/followFriends")
    Observable<CommonResult<List<ConcernInfo>>> listFollowFriends();

    /**
     * Uses the raw CommonResult type, so its payload has no compile-time type; the same holds for
     * createRelation and cancelRelation below.
     */
    @POST("v2/content/review/create")
    Observable<CommonResult> createReview(@Body FeedMO feedMO);

    /**
     * Same path as ContentApi.createMemberRelation, which reads CommonResponse and starts with a
     * slash. The two reach one URL only when the base URL has no path.
     */
    @GET("v2/ecommerce/plb/member/createRelation")
    Observable<CommonResult> createRelation(@Query("memberNo") String memberNo);

    @GET("v2/ecommerce/plb/member/cancelRelation")
    Observable<CommonResult> cancelRelation(@Query("memberNo") String memberNo);

    /**
     * Reads the cart count under the order path and replies with ShopCartCountRsp rather than a
     * CommonResult.
     */
    @GET("v2/order/cart/count")
    Observable<ShopCartCountRsp> getCartCount();

    @GET("v2/ecommerce/plb/member/sign/query")
    Observable<CommonResult<SignInfo>> querySign(@Query("memberNo") String memberNo);

    @POST("/v2/ecommerce/plb/member/sign/query/record")
    Observable<CommonResult<List<SignInfo>>> searchSignRecords(@Body RequestBody requestBody);

    /**
     * Takes no arguments. The Observable is cold, so subscribing twice sends the create request
     * twice.
     */
    @GET( "/v2/ecommerce/plb/member/sign/create" )
    Observable<CommonResult<SignInfo>>  createSign();

    @POST("v2/ecommerce/plb/member/app/signOut")
    Observable<CommonResponse> signOut(@Body RequestBody requestBody);

    /**
     * Same endpoint as GoodsApi.queryTmpCoupons, apart from the leading slash.
     */
    @POST("/v2/coupon/tmp/query")
    Observable<CommonResult<List<CouponInfo>>> listTmpCoupons(@Body RequestBody requestBody);

    @POST("v2/content/message/user/del")
    Observable<CommonResponse> deleteUserMessage(@Body RequestBody req);
}
