/*
 * Declares topic, merchant, honor, expert, label, related-member and STS token lookups as Retrofit
 * Call objects. A Call runs once: execute blocks the calling thread, enqueue delivers to a
 * callback, and running it again needs clone. A non-2xx reply does not throw. The Response reports
 * isSuccessful as false and its body is null, so callers check before reading.
 */
package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CompanyInfo;
import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HonorInstructionInfo;
import com.lornelio.malt.api.model.RecommendUserMO;
import com.lornelio.malt.api.model.STSTokenInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.RequestBody;

/**
 * This interface returns Call rather than Observable like the other interfaces, so callers consume it
 * differently.
 */
public interface TopicApi {
    @POST("/v2/content/topic/search")
    Call<CommonResult<List<FeedInfo>>> searchTopicFeeds(@Body RequestBody requestBody);

    @GET("/v2/content/topic/getById")
    Call<CommonResult<FeedInfo>> getTopic(@Query("uuid") String uuid);

    /**
     * Same endpoint and reply type as getStsToken below.
     */
    @GET("/v2/ecommerce/plb/member/app/getSTSToken")
    Call<CommonResult<STSTokenInfo>>refreshStsToken();

    @GET("/v2/ecommerce/plb/member/allRelationMemberNo")
    Call<CommonResult<List<String>>> listRelatedUserNos();

    @GET("/v2/content/topic/recommend/user")
    Call<CommonResult<List<RecommendUserMO>>> listTopicRecommendUsers();

    @GET("/v2/ecommerce/plb/member/merchant/query")
    Call<CommonResult<CompanyInfo>> getMerchant(@Query("uuid") String uuid);

    @POST("/v2/content/honor/intro/queryBy")
    Call<CommonResult<HonorInstructionInfo>> searchHonorIntro(@Body RequestBody requestBody);

    @GET("/v2/ecommerce/plb/member/app/getSTSToken")
    Call<CommonResult<STSTokenInfo>> getStsToken();

    @GET("/v2/content/topic/labels")
    Call<CommonResult<List<String>>> listTopicLabels();

    @GET("/v2/content/expert/view")
    Call<CommonResponse> viewExpert(@Query("uuid") String uuid);

    @GET("/v2/content/expert/query")
    Call<CommonResult<ExpertArticleInfo>> getExpert(@Query("uuid") String uuid);

    /**
     * The only path here without a leading slash, so it extends the base URL's path while the
     * others resolve from the host root.
     */
    @GET("v2/content/topic/dynamic/hasRead")
    Call<CommonResponse> markDynamicRead();
}
