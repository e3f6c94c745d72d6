/*
 * Static, synchronous wrappers around the TopicApi Retrofit service. init must be called first to
 * create the service. Each method then builds a call, runs it with execute on the calling thread,
 * and unwraps the CommonResult envelope. An HTTP failure, non-success result, null body or thrown
 * exception is printed and turned into null. getFeedPage instead returns the whole envelope, and
 * postAction and submit return nothing.
 */
package com.lornelio.malt.api.service;

import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CompanyInfo;
import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HonorInstructionInfo;
import com.lornelio.malt.api.model.RecommendUserMO;
import com.lornelio.malt.api.model.STSTokenInfo;
import com.lornelio.malt.api.service2.TopicApi;
import com.solnorio.android.retrofit.RequestBodies;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;
import java.util.Map;

public class RemoteApi {

    /**
     * Stays null until init runs; each call is built outside the try blocks, so calling a method
     * before init throws rather than returning null.
     */
    private static TopicApi api;

    /**
     * Creates the service from the given client; calling it again replaces the previous instance.
     */
    public static void init(Retrofit rfClient) {
        api = rfClient.create(TopicApi.class);
    }

    @Nullable
    public static CompanyInfo getCompanyInfo(String merchantNo) {
        final Call<CommonResult<CompanyInfo>> call = getApi().getMerchant(merchantNo);
        try {
            // execute blocks the calling thread until the response arrives or fails.
            final Response<CommonResult<CompanyInfo>> response = call.execute();
            // Two checks apply: the HTTP status must be 2xx and the envelope must report success;
            // failing either falls through to null.
            if (response.isSuccessful()) {
                CommonResult<CompanyInfo> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            // Catching Throwable means network, parse and converter ApiException failures all end
            // in a null result.
            t.printStackTrace();
        }
        // Also reached for a 2xx response whose body is null.
        return null;
    }

    @Nullable
    public static List<RecommendUserMO> getRecommendUsers() {
        final Call<CommonResult<List<RecommendUserMO>>> call = getApi().listTopicRecommendUsers();
        try {
            final Response<CommonResult<List<RecommendUserMO>>> response = call.execute();
            if (response.isSuccessful()) {
                CommonResult<List<RecommendUserMO>> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the field as is; it does not create the service on demand.
     */
    private static TopicApi getApi() {
        return api;
    }

    @Nullable
    public static List<String> getHotKeywords() {
        final Call<CommonResult<List<String>>> call = getApi().listTopicLabels();
        try {
            final Response<CommonResult<List<String>>> response = call.execute();
            if (response.isSuccessful()) {
                CommonResult<List<String>> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static STSTokenInfo getStsToken() {
        final Call<CommonResult<STSTokenInfo>> call = getApi().getStsToken();
        try {
            final Response<CommonResult<STSTokenInfo>> response = call.execute();
            if (response.isSuccessful()) {
                CommonResult<STSTokenInfo> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static void postAction() {
        final Call<CommonResponse> call = getApi().markDynamicRead();
        try {
            // The response is discarded; only thrown failures are noticed, and those are only
            // printed.
            call.execute();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Nullable
    public static List<String> getCategories() {
        final Call<CommonResult<List<String>>> call = getApi().listRelatedUserNos();
        try {
            final Response<CommonResult<List<String>>> response = call.execute();
            if (response.isSuccessful()) {
                CommonResult<List<String>> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static FeedInfo getFeed(String topicId) {
        final Call<CommonResult<FeedInfo>> call = getApi().getTopic(topicId);
        try {
            final Response<CommonResult<FeedInfo>> response = call.execute();
            if (response.isSuccessful()) {
                CommonResult<FeedInfo> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static STSTokenInfo getUploadToken() {
        // Same unwrapping as getStsToken, but through refreshStsToken.
        final Call<CommonResult<STSTokenInfo>> call = getApi().refreshStsToken();
        try {
            final Response<CommonResult<STSTokenInfo>> response = call.execute();

            if (response.isSuccessful()) {
                CommonResult<STSTokenInfo> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static ExpertArticleInfo getExpertArticle(String id) {
        final Call<CommonResult<ExpertArticleInfo>> call = getApi().getExpert(id);
        try {
            final Response<CommonResult<ExpertArticleInfo>> response = call.execute();
            if (response.isSuccessful()) {
                CommonResult<ExpertArticleInfo> result = response.body();
                if (result != null && result.isSuccess()) {
                    return result.model;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static String getHonorInstruction(String province) {
        // The single province entry is serialized by RequestBodies.toJsonBody into a JSON request
        // body.
        Map<String, Object> params = new ArrayMap<>();
        params.put("province", province);
        final Call<CommonResult<HonorInstructionInfo>> call = getApi().searchHonorIntro(RequestBodies.toJsonBody(params));
        try {
            final Response<CommonResult<HonorInstructionInfo>> response = call.execute();
            if (response.isSuccessful()) {
                CommonResult<HonorInstructionInfo> result = response.body();
                if (result != null && result.isSuccess()) {
                    // Only the content field is returned; a null model throws here and is caught,
                    // giving null.
                    return result.model.content;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static CommonResult<List<FeedInfo>> getFeedPage(String userNo, int pageNo, int pageSize) {
        Map<String, Object> params = new ArrayMap<>();
        // Fixed filter hasCheck=Y plus the user number as group; for pageNo 2 and pageSize 20 the
        // body carries current 2 and pageSize 20.
        params.put("hasCheck", "Y");
        params.put("group", userNo);
        params.put("current", pageNo);
        params.put("pageSize", pageSize);

        final Call<CommonResult<List<FeedInfo>>> call = getApi().searchTopicFeeds(RequestBodies.toJsonBody(params));
        try {
            final Response<CommonResult<List<FeedInfo>>> response = call.execute();
            if (response.isSuccessful()) {
                // The envelope is returned without an isSuccess check, so callers must inspect it
                // themselves; null still means an HTTP or transport failure.
                return response.body();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static void submit(String id) {
        final Call<CommonResponse> call = getApi().viewExpert(id);
        try {
            // Like postAction, the viewExpert call runs only for its effect on the server, and the
            // response is ignored.
            call.execute();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
