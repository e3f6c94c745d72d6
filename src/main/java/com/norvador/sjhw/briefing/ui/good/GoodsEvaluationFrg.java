/*
 * Shows a paged list of reviews for one goods item, whose id comes from the fragment argument
 * "item_id". requestData fetches the page at pageIndex and replaces the list through refreshFeeds.
 * Pulling up to load more calls loadPage with the next page, which appends through appendFeeds and
 * moves pageIndex forward only when the reply is accepted. Both requests ask for 10 entries on the
 * io scheduler, are composed with RxUtils.ioMainTransformer, and register their observer with
 * addDisposable. Tapping a review's avatar opens TopicAct for its author.
 */
package com.norvador.sjhw.briefing.ui.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedMO;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.lornelio.malt.api.service2.ContentApi;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.FeedItem;
import com.norvador.sjhw.briefing.ui.my.TopicAct;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluationFrg extends BaseEnjoyListFragment implements ItemClickListener<FeedItem> {

    /**
     * Set in onCreateView, so both requests only send a real id once the view has been created.
     */
    private String itemId;

    @Override
    public void onEmptyViewSet() {
        // The empty state keeps only the title text; the icon and description are hidden.
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText("~暂无商品评价~");
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cast throws ClassCastException if the argument is present but not a String.
        itemId = (String) getArgument("item_id");
        return inflater.inflate(R.layout.frg_people_square, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Only loading more is offered here; shouldEnableRefresh also returns false.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLay) {
                // Asks for the page after the last accepted one; loadPage drops the reply unless
                // pageIndex still equals that page minus one.
                loadPage(pageIndex + 1);
            }
        });

        recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
        adapter = new LoadMoreAdapter<FeedItem>() {

        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public void requestData() {
        Observable observable = ServiceHolder.getInstance().create(
                ContentApi.class).listReviewsByItem(itemId, pageIndex, 10).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<CommonResult<List<FeedMO>>> observer = new BaseObserver<CommonResult<List<FeedMO>>>() {

            @Override
            public void onSuccess(CommonResult<List<FeedMO>> result) {

                // A null reply is replaced with an empty result, so the list is still cleared and
                // the loading indicators still stop.
                if (result == null) {

                    result = new CommonResult<>("");
                }

                if (result.model == null) {

                    result.model = new ArrayList<>();
                }

                // Load more is switched on only when this page has entries, and nothing here
                // switches it off again.
                if (result.model.size() > 0) {

                    refreshLayout.setEnableLoadMore(true);
                }

                // The list is replaced before the error check, so a failed reply with no model
                // shows the empty state and a toast together.
                refreshFeeds(result.model);
                if (!result.isSuccess()) {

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
            public void onFailure(Throwable e) {

                // On a failure the list keeps its current items.
                stopLoading();
                hideLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    protected void refreshFeeds(List<FeedMO> feeds) {

        // Items are cleared and added without a notification for each change, and a single
        // notifyDataSetChanged then redraws the list.
        adapter.clearItems(false);
        if (feeds != null &&
                feeds.size() > 0) {

            for (FeedMO feedMO : feeds) {

                FeedItem item = new FeedItem(feedMO);
                adapter.addItem(item, false);
            }

            adapter.notifyDataSetChanged();
        } else {

            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }

        ensureAdapterObserver();
    }

    @Override
    public void loadPage(final int page) {

        Observable observable = ServiceHolder.getInstance().create(
                ContentApi.class).listReviewsByItem(itemId, page, 10).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<CommonResult<List<FeedMO>>> observer = new BaseObserver<CommonResult<List<FeedMO>>>() {

            @Override
            public void onSuccess(CommonResult<List<FeedMO>> result) {

                // Drops stale replies. For example, with pageIndex 2, two load-more calls both
                // request page 3; the first reply sets pageIndex to 3, and the second then fails 3
                // + 1 != 3 and is ignored.
                if (pageIndex + 1 != page) {

                    return;
                }

                // A failed or empty-model reply leaves pageIndex unchanged, so the next load more
                // asks for the same page again.
                if (result.isSuccess() && result.model != null) {

                    pageIndex = page;
                    appendFeeds(result.model);
                } else {

                    showResultMessage(result);
                }

                // Receives the model as returned, which may be null on failure.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {

                stopLoading();
                hideLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onItemClick(View view, FeedItem feedItem) {

        if(view.getId() == R.id.iv_avatar){

            Bundle b = new Bundle();
            // The review author's userId is passed under the "user_info" key.
            b.putString("user_info", feedItem.feedInfo.userId);

            Navigator.startActivityWithExtras(getActivity(), TopicAct.class, b);
        }
    }

    protected void appendFeeds(List<FeedMO> feeds) {

        if (feeds != null &&
                feeds.size() != 0) {

            // Adapter position of the first new row. For example, with 1 header and 10 data items,
            // new feeds are inserted from position 11 onward.
            int preCount = adapter.getHeaderCount() + adapter.getDataCount();
            for (FeedMO feed : feeds) {

                FeedItem item = new FeedItem(feed);
                adapter.addItem(item, false);
            }

            // If the range notification throws, the whole list is redrawn instead.
            try {
                adapter.notifyItemRangeInserted(preCount, feeds.size());
            } catch (Exception e) {

                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onLoadFinished() {

    }

    @Override
    public boolean shouldEnableRefresh() {

        return false;
    }
}
