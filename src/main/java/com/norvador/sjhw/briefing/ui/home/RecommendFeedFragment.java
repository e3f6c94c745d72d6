/*
 * Loads recommended feed topics page by page, ten per request, into the list managed by
 * FeedListFragment. requestData fetches the page at pageIndex and replaces the shown feeds,
 * storing category aliases as a side step. loadPage fetches the following page and appends it,
 * advancing pageIndex only when that page succeeds. Both send a JSON body with current and
 * pageSize, and both call stopLoading and hideLoading when a non-stale response or an error
 * arrives.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service.RemoteApi;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.norvador.sjhw.R;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendFeedFragment extends FeedListFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before inflation so the fragment takes part in the options menu.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.view_feed_list, container, false);
    }

    @Override
    public boolean shouldEnableRefresh() {
        // Pull-to-refresh is turned off for this list.
        return false;
    }

    @Override
    public void requestData() {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("current", pageIndex);
        parameters.put("pageSize", 10);
        Observable r = ServiceHolder.getInstance().create(ContentApi.class)
                .listRecommendedTopics(RequestBodies.toJsonBody(parameters))
                .map(new Function<CommonResult<List<FeedInfo>>, CommonResult<List<FeedInfo>>>() {

                    // Runs inside map, before the observer sees the result, and returns the result
                    // unchanged; an exception thrown here ends the stream as an error instead of a
                    // success.
                    private CommonResult<List<FeedInfo>> saveCategories(CommonResult<List<FeedInfo>> result) throws Exception {
                        WebaseManager.setAliases(RemoteApi.getCategories());
                        return result;
                    }

                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<FeedInfo>> result) throws Exception {
                        return saveCategories(result);
                    }
                })
                .subscribeOn(Schedulers.io()).compose(RxUtils.<CommonResult<List<FeedInfo>>>ioMainTransformer());
        ResultObserver<CommonResult<List<FeedInfo>>> co = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // A null response or null model is turned into an empty list, so showFeeds always
                // receives a list and the failure toast below can still run.
                if (result == null) {
                    result = new CommonResult<>("");
                }
                if (result.model == null) {
                    result.model = new ArrayList<FeedInfo>();
                }
                // Load-more is switched on only when the first page returned at least one feed; an
                // empty page leaves its current setting untouched.
                if (result.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Feeds are shown before the success check, so a failed response still replaces
                // the list with whatever model it carried, possibly empty.
                showFeeds(result.model);
                if (!result.isSuccess()) {
                    // The server's message is preferred; the fixed text is used only when msgInfo
                    // is null or empty.
                    if (!TextUtils.isEmpty(result.msgInfo)) {
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                // On a transport error the list is cleared by showing an empty result.
                showFeeds(new ArrayList<FeedInfo>());
                stopLoading();
                hideLoading();
            }
        };
        r.subscribe(co);
        addDisposable(co);
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("current", page);
        parameters.put("pageSize", 10);
        Observable r = ServiceHolder.getInstance().create(ContentApi.class)
                .listRecommendedTopics(RequestBodies.toJsonBody(parameters))
                .subscribeOn(Schedulers.io()).compose(RxUtils.<CommonResult<List<FeedInfo>>>ioMainTransformer());
        ResultObserver<CommonResult<List<FeedInfo>>> co = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(@NonNull CommonResult<List<FeedInfo>> result) {
                // Drops any response whose page is not the one after pageIndex; with pageIndex 2
                // only a page 3 reply is used, and a late duplicate reply for page 3 arriving
                // after pageIndex became 3 is ignored.
                if (pageIndex + 1 != page) {
                    return;
                }
                if (result.isSuccess() && result.model != null) {
                    // pageIndex advances only on a successful page with a model, so a failed page
                    // is requested again by the next load-more.
                    pageIndex = page;
                    appendFeeds(result.model);
                } else {
                    showResultMessage(result);
                }
                // postLoadResult receives the model even when it is null.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                // A failed page is reported as an empty page through handleLoadedData, and
                // pageIndex is left unchanged.
                handleLoadedData(new ArrayList<FeedInfo>());
                stopLoading();
                hideLoading();
            }
        };
        r.subscribe(co);
        addDisposable(co);
    }
}
