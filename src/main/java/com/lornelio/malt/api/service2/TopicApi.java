package com.lornelio.malt.api.service2;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CompanyInfo;
import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HonorInstructionInfo;
import com.lornelio.malt.api.model.RecommendUserMO;
import com.lornelio.malt.api.model.STSTokenInfo;

import i.b_2;
import i.r.a_2;
import i.r.e_2;
import i.r.l;
import i.r.q_2;

import java.util.List;

import okhttp3.RequestBody;

/**
 * This interface returns b_2 rather than d_2 like the other interfaces, so callers consume it
 * differently.
 */
public interface TopicApi {
    @l("/v2/content/topic/search")
    b_2<CommonResult<List<FeedInfo>>> searchTopicFeeds(@a_2 RequestBody requestBody);

    @e_2("/v2/content/topic/getById")
    b_2<CommonResult<FeedInfo>> getTopic(@q_2("uuid") String uuid);

    /**
     * The path is identical to getStsToken; the two methods send the same request.
     */
    @e_2("/v2/ecommerce/plb/member/app/getSTSToken")
    b_2<CommonResult<STSTokenInfo>>refreshStsToken();

    /**
     * The items are plain member number strings, not member objects.
     */
    @e_2("/v2/ecommerce/plb/member/allRelationMemberNo")
    b_2<CommonResult<List<String>>> listRelatedUserNos();

    @e_2("/v2/content/topic/recommend/user")
    b_2<CommonResult<List<RecommendUserMO>>> listTopicRecommendUsers();

    @e_2("/v2/ecommerce/plb/member/merchant/query")
    b_2<CommonResult<CompanyInfo>> getMerchant(@q_2("uuid") String uuid);

    @l("/v2/content/honor/intro/queryBy")
    b_2<CommonResult<HonorInstructionInfo>> searchHonorIntro(@a_2 RequestBody requestBody);

    @e_2("/v2/ecommerce/plb/member/app/getSTSToken")
    b_2<CommonResult<STSTokenInfo>> getStsToken();

    @e_2("/v2/content/topic/labels")
    b_2<CommonResult<List<String>>> listTopicLabels();

    @e_2("/v2/content/expert/view")
    b_2<CommonResponse> viewExpert(@q_2("uuid") String uuid);

    @e_2("/v2/content/expert/query")
    b_2<CommonResult<ExpertArticleInfo>> getExpert(@q_2("uuid") String uuid);

    /**
     * This is the only path here without a leading slash.
     */
    @e_2("v2/content/topic/dynamic/hasRead")
    b_2<CommonResponse> markDynamicRead();
}
