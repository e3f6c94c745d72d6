/*
 * Maps content endpoints onto Retrofit methods that return RxJava Observables: recommendations,
 * topics and their likes, replies, reviews, collections, heritage, honor and expert pages, videos
 * and search, plus some member follow and blacklist actions. Most methods take a raw okhttp
 * RequestBody that the caller has already built, and Retrofit sends it as it is. The rest pass
 * query parameters, a FeedMO, or nothing. Every path starts with a slash, so it resolves from the
 * host root of the base URL and ignores any path segment the base URL carries.
 */
package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.AddressInfo;
import com.lornelio.malt.api.model.CommentMO;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CompanyInfo;
import com.lornelio.malt.api.model.DynamicMsgInfo;
import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lornelio.malt.api.model.FeedCulturalMO;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.model.FeedVideoInfo;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.HeritageInfo;
import com.lornelio.malt.api.model.HeritageMusicInfo;
import com.lornelio.malt.api.model.HonorInfo;
import com.lornelio.malt.api.model.RecommendUserMO;
import com.lornelio.malt.api.model.SearchInfo;
import com.lornelio.malt.api.model.TopicData;
import com.lornelio.malt.api.model.TopicGroupInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Each Observable is cold, so every subscription sends its own request. A non-2xx reply arrives
 * through onError as an HttpException rather than as an item.
 */
public interface ContentApi {
    @POST("/v2/content/recommend/query")
    Observable<CommonResult<List<GoodsInfo>>> queryRecommendedGoods(
            @Body RequestBody requestBody);

    @POST("/v2/content/topic/recommend")
    Observable<CommonResult<List<FeedInfo>>> listRecommendedTopics(
            @Body RequestBody requestBody);

    @POST("/v2/content/topic/friend")
    Observable<CommonResult<List<FeedInfo>>> listFriendTopics(
            @Body RequestBody requestBody);

    /**
     * Both coordinates are primitive doubles, so they are always sent, in Java's decimal form:
     * longitude 116.4 and latitude 39.9 give ?longitude=116.4&latitude=39.9. The reply is read
     * straight into AddressInfo, with no CommonResult around it.
     */
    @GET("/v2/content/topic/gps/get")
    Observable<AddressInfo> queryAddressByGps(
            @Query("longitude") double longitude, @Query("latitude") double latitude
    );

    /**
     * FeedMO is passed as a typed object, so the converter on the Retrofit instance writes the
     * body instead of the caller.
     */
    @POST("/v2/content/topic/create")
    Observable<CommonResult<String>> createTopic(@Body FeedMO feedMO);

    /**
     * Shares its member path with MemberApi.cancelRelation, which reads the reply as CommonResult.
     * Only this path starts with a slash, so the two hit the same URL only when the base URL has
     * no path of its own.
     */
    @GET("/v2/ecommerce/plb/member/cancelRelation")
    Observable<CommonResponse> cancelMemberRelation(@Query("memberNo") String memberNo);

    /**
     * current and pageSize are primitive ints, so both always appear in the query string.
     */
    @GET("/v2/content/review/getByItemId")
    Observable<CommonResult<List<FeedMO>>> listReviewsByItem(@Query("itemId") String itemId,
                                                      @Query("current") int current,
                                                      @Query("pageSize") int pageSize);

    /**
     * Same endpoint as TopicApi.listTopicRecommendUsers, which returns a Call; a path change must
     * be made in both.
     */
    @GET("/v2/content/topic/recommend/user")
    Observable<CommonResult<List<RecommendUserMO>>> listRecommendedUsers();

    /**
     * Same path and result type as TopicApi.searchTopicFeeds.
     */
    @POST("/v2/content/topic/search")
    Observable<CommonResult<List<FeedInfo>>> searchTopics(@Body RequestBody requestBody);

    @GET("/v2/content/cultural/query")
    Observable<CommonResult<List<FeedCulturalMO>>> listCulturalFeeds();

    /**
     * Retrofit leaves a null uuid out of the URL entirely rather than sending it as an empty
     * value.
     */
    @GET("/v2/content/heritage/queryExt")
    Observable<CommonResult<HeritageInfo>> getHeritage(@Query("uuid") String uuid);

    @POST("/v2/content/item/nontrade/search/province")
    Observable<CommonResult<List<HeritageMusicInfo>>> searchHeritageMusicByProvince(@Body RequestBody requestBody);

    @GET("/v2/content/topic/group/list")
    Observable<CommonResult<TopicData>> getTopicGroups();

    /**
     * Deletion goes over GET, so uuid travels in the URL-encoded query string rather than in a
     * body.
     */
    @GET("/v2/content/topic/user/del")
    Observable<CommonResponse> deleteUserTopic(@Query("uuid") String uuid);

    @POST("/v2/content/collection/search")
    Observable<CommonResult<List<FeedMO>>> searchCollections(@Body RequestBody requestBody);

    /**
     * Distinct from MemberApi.deleteCollectionItem, which calls collection/del without the By
     * suffix and without a leading slash.
     */
    @GET("/v2/content/collection/delBy")
    Observable<CommonResponse> deleteCollection(@Query("uuid") String uuid);

    @POST("/v2/content/topic/diss")
    Observable<CommonResponse> dissTopic(@Body RequestBody requestBody);

    @GET("/v2/content/honor/query")
    Observable<CommonResult<HonorInfo>> getHonor(@Query("uuid") String uuid);

    @POST("/v2/content/topic/like")
    Observable<CommonResponse> likeTopic(@Body RequestBody requestBody);

    /**
     * Counterpart of cancelMemberRelation. MemberApi.createRelation targets the same path but
     * declares CommonResult as its reply type.
     */
    @GET("/v2/ecommerce/plb/member/createRelation")
    Observable<CommonResponse> createMemberRelation(@Query("memberNo") String memberNo);

    @POST("/v2/content/video/list")
    Observable<CommonResult<List<FeedVideoInfo>>> listVideos(@Body RequestBody requestBody);

    /**
     * TopicApi.markDynamicRead calls the sibling dynamic/hasRead path.
     */
    @GET("/v2/content/topic/dynamic/latest")
    Observable<CommonResult<DynamicMsgInfo>> getLatestDynamic(@Query("platform") String platform);

    @POST("/v2/content/collection/create")
    Observable<CommonResponse> createCollection(@Body RequestBody requestBody);

    @GET("/v2/content/topic/group/getById")
    Observable<CommonResult<TopicGroupInfo>> getTopicGroup(@Query("uuid") String uuid);

    @POST("/v2/content/honor/like")
    Observable<CommonResponse> likeHonor(@Body RequestBody requestBody);

    @POST("/v2/content/expert/like")
    Observable<CommonResponse> likeExpert(@Body RequestBody requestBody);

    @POST("/v2/content/heritage/inherit")
    Observable<CommonResult<List<CompanyInfo>>> listHeritageInheritors(@Body RequestBody requestBody);

    @POST("/v2/content/honor/search")
    Observable<CommonResult<List<HonorInfo>>> searchHonors(@Body RequestBody requestBody);

    @POST("/v2/content/reply/create")
    Observable<CommonResponse> createReply(@Body RequestBody requestBody);

    @POST("/v2/content/es/search")
    Observable<CommonResult<List<SearchInfo>>> searchEs(@Body RequestBody requestBody);

    @POST("/v2/content/heritage/like")
    Observable<CommonResponse> likeHeritage(@Body RequestBody requestBody);

    @POST("/v2/content/reply/search")
    Observable<CommonResult<List<CommentMO>>> searchReplies(@Body RequestBody requestBody);

    @POST("/v2/content/heritage/search")
    Observable<CommonResult<List<HeritageInfo>>> searchHeritage(@Body RequestBody requestBody);

    @POST("/v2/content/expert/search")
    Observable<CommonResult<List<ExpertArticleInfo>>> searchExperts(@Body RequestBody requestBody);

    /**
     * Blacklist add and remove both go over GET with the single memberNo query value.
     */
    @GET("/v2/ecommerce/plb/member/blacklist/add")
    Observable<CommonResponse> addBlacklist(@Query("memberNo") String memberNo);

    @GET("/v2/ecommerce/plb/member/blacklist/remove")
    Observable<CommonResponse> removeBlacklist(@Query("memberNo") String memberNo);
}
