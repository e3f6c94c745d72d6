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

import d.a.d_2;

import i.r.a_2;
import i.r.e_2;
import i.r.l;
import i.r.q_2;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Every path here begins with a slash. Changing that may alter how it resolves against the
 * client's base address.
 */
public interface ContentApi {
    @l("/v2/content/recommend/query")
    d_2<CommonResult<List<GoodsInfo>>> queryRecommendedGoods(
            @a_2 RequestBody requestBody);

    @l("/v2/content/topic/recommend")
    d_2<CommonResult<List<FeedInfo>>> listRecommendedTopics(
            @a_2 RequestBody requestBody);

    @l("/v2/content/topic/friend")
    d_2<CommonResult<List<FeedInfo>>> listFriendTopics(
            @a_2 RequestBody requestBody);

    /**
     * This response is decoded straight into AddressInfo, not wrapped in CommonResult like its
     * neighbours.
     */
    @e_2("/v2/content/topic/gps/get")
    d_2<AddressInfo> queryAddressByGps(
            @q_2("longitude") double longitude, @q_2("latitude") double latitude
    );

    /**
     * FeedMO is passed as an object rather than a RequestBody, so its wire form depends on the
     * client's configured converter.
     */
    @l("/v2/content/topic/create")
    d_2<CommonResult<String>> createTopic(@a_2 FeedMO feedMO);

    /**
     * This is the same endpoint as MemberApi.cancelRelation, but the response type differs. Pick
     * the one whose type the caller reads.
     */
    @e_2("/v2/ecommerce/plb/member/cancelRelation")
    d_2<CommonResponse> cancelMemberRelation(@q_2("memberNo") String memberNo);

    /**
     * current and pageSize are sent as plain integers; this interface applies no range check.
     */
    @e_2("/v2/content/review/getByItemId")
    d_2<CommonResult<List<FeedMO>>> listReviewsByItem(@q_2("itemId") String itemId,
                                                      @q_2("current") int current,
                                                      @q_2("pageSize") int pageSize);

    @e_2("/v2/content/topic/recommend/user")
    d_2<CommonResult<List<RecommendUserMO>>> listRecommendedUsers();

    /**
     * This is the same path as TopicApi.searchTopicFeeds, which returns a different wrapper type.
     */
    @l("/v2/content/topic/search")
    d_2<CommonResult<List<FeedInfo>>> searchTopics(@a_2 RequestBody requestBody);

    @e_2("/v2/content/cultural/query")
    d_2<CommonResult<List<FeedCulturalMO>>> listCulturalFeeds();

    @e_2("/v2/content/heritage/queryExt")
    d_2<CommonResult<HeritageInfo>> getHeritage(@q_2("uuid") String uuid);

    @l("/v2/content/item/nontrade/search/province")
    d_2<CommonResult<List<HeritageMusicInfo>>> searchHeritageMusicByProvince(@a_2 RequestBody requestBody);

    @e_2("/v2/content/topic/group/list")
    d_2<CommonResult<TopicData>> getTopicGroups();

    @e_2("/v2/content/topic/user/del")
    d_2<CommonResponse> deleteUserTopic(@q_2("uuid") String uuid);

    @l("/v2/content/collection/search")
    d_2<CommonResult<List<FeedMO>>> searchCollections(@a_2 RequestBody requestBody);

    @e_2("/v2/content/collection/delBy")
    d_2<CommonResponse> deleteCollection(@q_2("uuid") String uuid);

    @l("/v2/content/topic/diss")
    d_2<CommonResponse> dissTopic(@a_2 RequestBody requestBody);

    @e_2("/v2/content/honor/query")
    d_2<CommonResult<HonorInfo>> getHonor(@q_2("uuid") String uuid);

    @l("/v2/content/topic/like")
    d_2<CommonResponse> likeTopic(@a_2 RequestBody requestBody);

    /**
     * This is the same endpoint as MemberApi.createRelation. Only the declared response type
     * differs.
     */
    @e_2("/v2/ecommerce/plb/member/createRelation")
    d_2<CommonResponse> createMemberRelation(@q_2("memberNo") String memberNo);

    @l("/v2/content/video/list")
    d_2<CommonResult<List<FeedVideoInfo>>> listVideos(@a_2 RequestBody requestBody);

    @e_2("/v2/content/topic/dynamic/latest")
    d_2<CommonResult<DynamicMsgInfo>> getLatestDynamic(@q_2("platform") String platform);

    @l("/v2/content/collection/create")
    d_2<CommonResponse> createCollection(@a_2 RequestBody requestBody);

    @e_2("/v2/content/topic/group/getById")
    d_2<CommonResult<TopicGroupInfo>> getTopicGroup(@q_2("uuid") String uuid);

    @l("/v2/content/honor/like")
    d_2<CommonResponse> likeHonor(@a_2 RequestBody requestBody);

    @l("/v2/content/expert/like")
    d_2<CommonResponse> likeExpert(@a_2 RequestBody requestBody);

    @l("/v2/content/heritage/inherit")
    d_2<CommonResult<List<CompanyInfo>>> listHeritageInheritors(@a_2 RequestBody requestBody);

    @l("/v2/content/honor/search")
    d_2<CommonResult<List<HonorInfo>>> searchHonors(@a_2 RequestBody requestBody);

    @l("/v2/content/reply/create")
    d_2<CommonResponse> createReply(@a_2 RequestBody requestBody);

    @l("/v2/content/es/search")
    d_2<CommonResult<List<SearchInfo>>> searchEs(@a_2 RequestBody requestBody);

    @l("/v2/content/heritage/like")
    d_2<CommonResponse> likeHeritage(@a_2 RequestBody requestBody);

    @l("/v2/content/reply/search")
    d_2<CommonResult<List<CommentMO>>> searchReplies(@a_2 RequestBody requestBody);

    @l("/v2/content/heritage/search")
    d_2<CommonResult<List<HeritageInfo>>> searchHeritage(@a_2 RequestBody requestBody);

    @l("/v2/content/expert/search")
    d_2<CommonResult<List<ExpertArticleInfo>>> searchExperts(@a_2 RequestBody requestBody);
}
