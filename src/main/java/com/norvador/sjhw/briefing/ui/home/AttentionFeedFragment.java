/*
 * Loads a paged feed of friends' topics and, when the first page comes back empty or unsuccessful,
 * shows a grid of recommended users above it. requestData fetches the first page; its map step
 * runs on the io scheduler, sets aliases from RemoteApi.getCategories() and, if no feeds came
 * back, fetches recommended users into the shared recommendUsers field, which onSuccess then
 * reads. loadPage fetches later pages and appends them only when the page is the one right after
 * pageIndex. showUsers rebuilds the grid from scratch on each call, and its follow button toggles
 * follow state through followUser and unfollowUser.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.RecommendUserMO;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service.RemoteApi;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.RecommendUserItem;
import com.norvador.sjhw.briefing.ui.my.TopicAct;
import com.norvador.sjhw.callback.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttentionFeedFragment extends FeedListFragment {
    /**
     * Holds the recommended-user grid; showUsers hides it whenever the list is null or empty.
     */
    ViewGroup userListContainer;
    /**
     * Grid of recommended users, separate from the feed list recyclerView that loadPage passes to
     * postLoadResult.
     */
    RecyclerView recyclerView2;

    /**
     * Written in requestData's map step on the io thread and read in onSuccess; null until a first
     * page comes back empty, and reset to an empty list once feeds arrive so the grid hides.
     */
    List<RecommendUserMO> recommendUsers;

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.feed_attention_layout_, container, false);
        userListContainer = view.findViewById(R.id.user_list_container);
        recyclerView2 = view.findViewById(R.id.recycler_view);
        // The refresh button reloads only the recommended users, not the feed, and rebuilds the
        // grid with the new list.
        view.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecommendUsers(new ValueCallback<List<RecommendUserMO>>() {
                    @Override
                    public void accept(List<RecommendUserMO> data) {
                        showUsers(data);
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void requestData() {
        Map<String, Object> params = new ArrayMap<>();
        // The first request uses the current pageIndex with page size 10, the same size loadPage
        // uses, so pages line up.
        params.put("current", pageIndex);
        params.put("pageSize", 10);

        final Observable<CommonResult<List<FeedInfo>>> observable = ServiceHolder.getInstance().create(ContentApi.class)
                .listFriendTopics(RequestBodies.toJsonBody(params))
                .map(new Function<CommonResult<List<FeedInfo>>, CommonResult<List<FeedInfo>>>() {
                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<FeedInfo>> result) throws Exception {
                        // Because subscribeOn(Schedulers.io()) applies upstream, this map and the
                        // blocking RemoteApi calls in checkResult run off the main thread.
                        checkResult(result);
                        return result;
                    }

                    private void checkResult(CommonResult<List<FeedInfo>> result) {
                        WebaseManager.setAliases(RemoteApi.getCategories());
                        // For example, a successful result with 3 feeds returns here and leaves
                        // recommendUsers as it was; a null result, a failure or an empty list
                        // falls through and fetches recommendations.
                        if (result != null && result.isSuccess() && result.model != null && result.model.size() > 0) {
                            return;
                        }
                        //请求官方推荐
                        recommendUsers = RemoteApi.getRecommendUsers();
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // A null result becomes CommonResult("") and a null model becomes an empty list,
                // so the size check and showFeeds below never see null.
                if (result == null) {
                    result = new CommonResult<>("");
                }
                if (result.model == null) {
                    result.model = new ArrayList<>();
                }
                // Load-more is switched on only when feeds arrived; an empty first page does not
                // switch it back off here.
                if (result.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    //如果返回成功，则不显示官方推荐
                    recommendUsers = new ArrayList<>();
                }

                // If recommendUsers was never fetched it is still null, and showUsers hides the
                // grid.
                showUsers(recommendUsers);
                showFeeds(result.model);

                // The feeds are shown first and the toast follows, using the server's message when
                // present and a fixed fallback text otherwise.
                if (!result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.msgInfo)) {
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }

                // Both paths end with stopLoading and hideLoading so the refresh indicator and
                // loading view are cleared.
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                //如果出现异常，也清空掉数据
                showFeeds(new ArrayList<FeedInfo>());
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    private void showUsers(List<RecommendUserMO> recommendUsers) {
        if (recommendUsers == null || recommendUsers.size() == 0) {
            userListContainer.setVisibility(View.GONE);
        } else {
            userListContainer.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are set on every call, so earlier recommendations
            // are replaced rather than appended.
            recyclerView2.setLayoutManager(LayoutManagerFactory.grid(3).create(getContext()));
            LoadMoreAdapter<RecommendUserItem> adapter = new LoadMoreAdapter<RecommendUserItem>() {};
            recyclerView2.setHasFixedSize(true);
            recyclerView2.setAdapter(adapter);

            adapter.setOnItemClickListener(new ItemClickListener<RecommendUserItem>() {
                @Override
                public void onItemClick(View view, final RecommendUserItem item) {
                    // Clicks are told apart by view id: the item itself opens TopicAct with the
                    // user's id under "user_info", and the follow button toggles following.
                    switch (view.getId()) {
                        case R.id.item_view:
                            //查看作者的所有动态
                            Bundle bundle = new Bundle();
                            bundle.putString("user_info", item.recommendUser.userId);
                            Navigator.startActivityWithExtras(getActivity(), TopicAct.class, bundle);
                            break;

                        case R.id.follow_btn: {
                            // The follow button calls unfollowUser when the item is already marked
                            // following and followUser otherwise; the flag is flipped only in
                            // the success callback, so a failed call leaves it as it was.
                            if (item.following.get()) {
                                unfollowUser(item.recommendUser.userId, new ValueCallback<CommonResponse>() {
                                    @Override
                                    public void accept(CommonResponse data) {
                                        item.following.set(false);
                                    }
                                });
                            } else {
                                followUser(item.recommendUser.userId, new ValueCallback<CommonResponse>() {
                                    @Override
                                    public void accept(CommonResponse data) {
                                        item.following.set(true);
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            });

            // Items are added with false and the whole grid is refreshed once by
            // notifyDataSetChanged below.
            for (RecommendUserMO recommendUser : recommendUsers) {
                adapter.addItem(new RecommendUserItem(recommendUser), false);
            }

            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void loadPage(final int page) {
        // Builds the same request as requestData but for the given page, without the
        // recommendation fallback.
        Map<String, Object> params = new ArrayMap<>();
        params.put("current", page);
        params.put("pageSize", 10);

        final Observable<CommonResult<List<FeedInfo>>> observable = ServiceHolder.getInstance().create(ContentApi.class)
                .listFriendTopics(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // 防止已经处于下一页后，上一页的数据又处理并显示了
                if (pageIndex + 1 != page) {
                    return;
                }

                // pageIndex advances only on a successful result with a model, so after a failure
                // the same page number still passes the check above on retry.
                if (result.isSuccess() && result.model != null) {
                    pageIndex = page;
                    appendFeeds(result.model);
                } else {
                    showResultMessage(result);
                }

                // postLoadResult gets result.model even on failure, where it may be null.
                postLoadResult(recyclerView, result.model);

                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed load-more keeps the feeds already shown.
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

}
