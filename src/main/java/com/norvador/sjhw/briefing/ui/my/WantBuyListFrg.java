/*
 * Lists the current user's want-to-buy posts, loaded ten at a time from the search-messages
 * endpoint, filtered by type BUY, platform SALE and the user id as senderId. onViewCreated shows a
 * skeleton placeholder and requests page 1. loadFirstPage replaces the list through renderList and
 * resets pageIndex to 1, while loadPage appends later pages through appendItems. Both renderers
 * split each item's comma-separated content into name, brand and desc and format createTime into
 * time. The add button opens WantBuyUpdateAct with request code 600, and an OK result from it
 * reloads the first page.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.user.UserSession;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.WantBuyInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.WantBuyItem;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WantBuyListFrg extends BaseEnjoyListFragment<WantBuyItem> {

    /**
     * Created in onViewCreated before the first load, because renderList and appendItems format
     * every item's time with it.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Bound in onViewCreated; it is hidden once the first page renders or fails.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * Sends the same parameters as loadPage, except that current is fixed at 1.
     */
    private void loadFirstPage() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", "BUY");
        params.put("platform", "SALE");
        // The user id is sent as senderId, the same value WantBuyUpdateAct sends when creating an
        // entry, so the filter matches what this user posted.
        params.put("senderId", UserSession.getUserId());
        params.put("current", 1);
        params.put("pageSize", 10);

        Observable<CommonResult<List<WantBuyInfo>>> ob = ServiceHolder.getInstance().create(OrderApi.class)
                .searchSystemMessages(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<WantBuyInfo>>> subscriber = new ResultObserver<CommonResult<List<WantBuyInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<WantBuyInfo>> result) {
                hideLoading();
                // A null result or model is passed on as null, so renderList shows the empty view
                // and hides the skeleton.
                pageIndex = 1;
                renderList(result != null ? result.model : null);
                stopLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the skeleton is hidden, but the adapter is not cleared, so any rows
                // already shown stay.
                hideLoading();
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                stopLoading();
                skeletonScreen.hide();
            }
        };
        ob.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setImageResource(R.drawable.ic_empty_want_buy);
        emptyViewInfo.titleText.setText(R.string.want_buy_empty);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 matches the request code used when opening WantBuyUpdateAct; only an OK result
        // triggers a reload.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_want_buy_list, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Times are formatted to the minute, without seconds, using the device's default locale
        // and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TextView buyText = view.findViewById(R.id.tvNewCount);
        buyText.setOnClickListener(v -> {
            // Rapid repeat taps are ignored, so a burst of taps opens the editor once.
            if (RepeatClickGuard.isRapidRepeat()) {
                return;
            }
            Navigator.startFragmentActivityForResult(this, WantBuyUpdateAct.class, new Bundle(), 600);
        });

        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        initRecyclerView(view);

        // Load more is turned off, so only pull-to-refresh is active, even though the listener
        // below also has an onLoadMore that asks for pageIndex + 1.
        refreshLayout.setEnableLoadMore(false);
        // The anonymous listener implements the combined refresh and load-more interface and is
        // cast to the refresh-only type this setter takes.
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                WantBuyListFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                WantBuyListFrg.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        // Shows placeholder rows from layout_of_skeleton_item in place of the real adapter until
        // hide is called.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.load(R.layout.layout_of_skeleton_item);
        skeletonScreen = builder.show();

        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        // The first load starts only after the skeleton exists, so renderList and onFailure always
        // find skeletonScreen set.
        loadFirstPage();
    }

    @Override
    public void requestData() {
        // Both a base-class refresh and onActivityResult restart from page 1 here.
        loadFirstPage();
    }

    public void initRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.refreshList);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.divider_gray, true, false));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        adapter = new LoadMoreAdapter<WantBuyItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);

        // Stores the empty view whose icon and texts onEmptyViewSet sets.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    protected void renderList(List<WantBuyInfo> result) {
        // Clears before adding, so each first-page load replaces the list instead of adding to it.
        adapter.clearItems(false);
        if (result != null && result.size() > 0) {
            for (WantBuyInfo info : result) {
                String content = info.content;
                if (!TextUtils.isEmpty(content)) {
                    // content is "name,brand,desc"
                    String[] arrays = content.split(",");
                    // With fewer than three parts, name, brand and desc stay as received. Extra
                    // parts are ignored, so "a,b,c,d" yields name a, brand b and desc c. split
                    // drops trailing empty parts, so "a,b," counts as two parts.
                    if (arrays != null && arrays.length >= 3) {
                        info.name = arrays[0];
                        info.brand = arrays[1];
                        info.desc = arrays[2];
                    }
                }
                // createTime is read as milliseconds since the epoch, as Date(long) expects.
                info.time = dateFormat.format(new Date(info.createTime));
                adapter.addItem(new WantBuyItem(info));
            }
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();

        // The skeleton is hidden on every render, with rows or without.
        skeletonScreen.hide();
    }

    @Override
    public void loadPage(final int targetPageIndex) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", "BUY");
        params.put("platform", "SALE");
        params.put("senderId", UserSession.getUserId());
        params.put("current", targetPageIndex);
        params.put("pageSize", 10);

        Observable<CommonResult<List<WantBuyInfo>>> ob = ServiceHolder.getInstance().create(OrderApi.class)
                .searchSystemMessages(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<WantBuyInfo>>> subscriber = new ResultObserver<CommonResult<List<WantBuyInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<WantBuyInfo>> result) {
                // With pageIndex 2 only a reply for page 3 is used; if a refresh has reset
                // pageIndex to 1 meanwhile, that page-3 reply no longer matches and is ignored.
                if (pageIndex + 1 != targetPageIndex) {
                    // page index out of sync, drop the stale response
                    return;
                }

                // pageIndex advances only when the server reports success with a model; otherwise
                // the result message is shown and pageIndex stays, so a later load asks for the
                // same page.
                if (result.isSuccess() && result.model != null) {
                    pageIndex = targetPageIndex;
                    appendItems(result.model);
                } else {
                    showResultMessage(result);
                }

                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed page leaves pageIndex and the rows already shown unchanged.
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };
        ob.subscribe(subscriber);
        addDisposable(subscriber);
    }

    public void onInitialLoad() {

    }

    protected void appendItems(List<WantBuyInfo> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        // The position is taken before adding: with one header and ten rows, the new rows are
        // announced from position 11.
        final int startPosition = adapter.getHeaderCount() + adapter.getDataCount();
        for (WantBuyInfo info : result) {
            String content = info.content;
            if (!TextUtils.isEmpty(content)) {
                // content is "name,brand,desc"
                String[] arrays = content.split(",");
                if (arrays != null && arrays.length >= 3) {
                    info.name = arrays[0];
                    info.brand = arrays[1];
                    info.desc = arrays[2];
                }
            }
            info.time = dateFormat.format(new Date(info.createTime));
            adapter.addItem(new WantBuyItem(info), false);
        }
        // If the range notification throws, a full refresh is used instead.
        try {
            adapter.notifyItemRangeInserted(startPosition, result.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }
}
