/*
 * Lists the signed-in user's saved feeds and lets the user open or delete one. loadCollections
 * fetches the page in pageIndex, replaces the adapter contents and hides the skeleton placeholder.
 * loadPage appends a later page but accepts it only when it is the page directly after pageIndex.
 * Pull-to-refresh goes to the base fragment's onRefresh, while load-more is switched off on the
 * refresh layout. A tap opens a screen chosen by the feed type, and a long press asks for
 * confirmation before deleting the collection on the server and dropping its row.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertIndexAct;
import com.norvador.sjhw.briefing.ui.feeds.heritage.HeritageIndexAct;
import com.norvador.sjhw.briefing.ui.feeds.honor.HonorIndexAct;
import com.norvador.sjhw.briefing.ui.home.FeedIndexAct;
import com.norvador.sjhw.adapter.item.FeedMOItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class MyCollectionFrg extends BaseEnjoyListFragment<FeedMOItem> implements ItemClickListener<FeedMOItem>, ItemLongClickListener<FeedMOItem>
{
    /**
     * Shown over the list in onViewCreated and hidden by both callbacks of loadCollections.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Built once and kept; only its positive button is rebound for each long press.
     */
    private AlertDialog.Builder dialogBuilder;

    /**
     * Requests the page number held in pageIndex, ten items per page, and hands the model to
     * handleLoadedData, which replaces the list rather than appending to it.
     */
    private void loadCollections()
    {
        Map<String, Object> reqMap = new ArrayMap<>();
        reqMap.put("memberNo", UserSession.getUserId());
        reqMap.put("current", pageIndex);
        reqMap.put("pageSize", 10);
        Observable observable = ServiceHolder.getInstance().create(ContentApi.class)
            .searchCollections(RequestBodies.toJsonBody(reqMap))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.ioMainTransformer());

        ResultObserver observer = new ResultObserver<CommonResult<List<FeedMO>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedMO>> listCommonResult) {
                hideLoading();
                stopLoading();
                // Also hidden in onFailure, so the placeholder goes away whatever the outcome.
                skeletonScreen.hide();
                // Unlike loadPage, isSuccess is not checked here: any non-null model is shown, and
                // a null result or model leaves the list as it was.
                if (listCommonResult != null && listCommonResult.model != null) {
                    handleLoadedData(listCommonResult.model);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getActivity(), throwable.getLocalizedMessage());
                stopLoading();
                hideLoading();
                skeletonScreen.hide();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setImageResource(R.drawable.no_collections);
        emptyViewInfo.titleText.setText("暂无收藏");
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my_collections, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUserVisibleHint(true);
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) view.findViewById(R.id.refresh_layout);
        initRecycler(view);
        // With load-more disabled, swiping up does not reach the onLoadMore branch below.
        refreshLayout.setEnableLoadMore(false);
        // Refresh restarts through the base fragment's onRefresh; onLoadMore would ask for the
        // page after pageIndex with a page size of ten.
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                MyCollectionFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                MyCollectionFrg.this.onLoadMore(pageIndex + 1, 10);
            }
        });
        // Bound after initRecycler so recyclerView and adapter already exist; the placeholder rows
        // stay until a loadCollections callback hides them.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.load(R.layout.item_skeleton_my_collection);
        skeletonScreen = builder.show();
    }

    /**
     * requestData and loadData both lead to the same load through loadCollections.
     */
    @Override
    public void requestData() {
        loadCollections();
    }

    @Override
    public void loadData() {
        loadCollections();
    }

    /**
     * Replaces the list with one page. Load-more is turned off, old rows are cleared and new rows
     * added without per-item notices, then one full refresh is sent. An empty page shows the empty
     * header instead; for example, four rows followed by a refresh returning none leaves no rows
     * and the header.
     */
    protected void handleLoadedData(List<FeedMO> resultList) {
        adapter.setLoadMoreEnabled(false);
        // The first page replaces what a previous load left in the adapter.
        adapter.clearItems(false);
        if (resultList != null && resultList.size() > 0) {
            for (FeedMO item : resultList) {
                adapter.addItem(new FeedMOItem(item), false);
            }
        } else {
            updateEmptyHeader();
        }
        adapter.notifyDataSetChanged();
        ensureAdapterObserver();
    }


    public void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(getActivity(), R.drawable.global_background_color, true, false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        adapter = new LoadMoreAdapter<FeedMOItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // emptyViewInfo, which onEmptyViewSet fills with the collection icon and title, comes from
        // the view created here.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public boolean onItemLongClick(View view, FeedMOItem item) {
        showDeleteDialog(item);
        return false;
    }

    /**
     * The title, message and cancel button are set on the builder only once; show() builds a new
     * dialog from the builder each time it is called.
     */
    private void showDeleteDialog(FeedMOItem item) {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定删除当前收藏?");
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Bound on every call so the dialog removes the item that was long-pressed
        dialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeFeed(item);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Loads one later page and appends it. A response is applied only if its page is pageIndex +
     * 1, so a late or repeated request cannot append the same page twice. With pageIndex 2, only a
     * page-3 response is applied, after which pageIndex becomes 3.
     */
    @Override
    public void loadPage(int page) {
        Map<String, Object> reqMap = new ArrayMap<>();
        reqMap.put("memberNo", UserSession.getUserId());
        reqMap.put("current", page);
        reqMap.put("pageSize", 10);
        Observable observable = ServiceHolder.getInstance().create(ContentApi.class)
            .searchCollections(RequestBodies.toJsonBody(reqMap))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.ioMainTransformer());

        ResultObserver observer = new ResultObserver<CommonResult<List<FeedMO>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedMO>> listCommonResult) {
                if (pageIndex + 1 != page)
                    return;
                if (listCommonResult.isSuccess() && listCommonResult.model != null) {
                    pageIndex = page;
                    appendFeeds(listCommonResult.model);
                } else {
                    // On an unsuccessful result pageIndex stays the same, so the same page can be
                    // requested again.
                    showResultMessage(listCommonResult);
                }
                postLoadResult(recyclerView, listCommonResult.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    protected void appendFeeds(List<FeedMO> feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }
        // The insert position counts header rows before data rows. With one header and 10 items,
        // appending 10 more notifies an insert of 10 rows starting at position 11.
        int startPos = adapter.getHeaderCount() + adapter.getDataCount();
        for (FeedMO item : feeds) {
            adapter.addItem(new FeedMOItem(item), false);
        }
        try {
            adapter.notifyItemRangeInserted(startPos, feeds.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, FeedMOItem item) {
        // Only the four listed types open a screen; an empty type or any other value does nothing.
        // Each screen receives the feed's bizId under the "uuid" extra.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(item.feed.type)) {
            Bundle extras = new Bundle();
            extras.putString("uuid", item.feed.bizId);
            switch (item.feed.type) {
                case "TOPIC":
                    Navigator.startFragmentActivityWithExtras(this, FeedIndexAct.class, extras);
                    break;
                case "CULTURAL":
                    Navigator.startFragmentActivityWithExtras(this, HeritageIndexAct.class, extras);
                    break;
                case "HONOR":
                    Navigator.startFragmentActivityWithExtras(this, HonorIndexAct.class, extras);
                    break;
                case "EXPERT":
                    Navigator.startFragmentActivityWithExtras(this, ExpertIndexAct.class, extras);
                    break;
            }
        }
    }

    /**
     * Deletes on the server by the feed's feedId. The row is removed locally only after a
     * successful response, followed by a full refresh because the row's position is not tracked.
     */
    private void removeFeed(FeedMOItem item) {
        showLoading();
        Observable observable = ServiceHolder.getInstance().create(MemberApi.class)
            .deleteCollectionItem(item.feed.feedId)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.ioMainTransformer());

        ResultObserver observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                hideLoading();
                if (commonResponse != null && commonResponse.isSuccess()) {
                    adapter.removeItem(item);
                    adapter.notifyDataSetChanged();
                } else {
                    // Shows the server's message code and message text joined by an arrow.
                    ToastUtils.showShort(getContext(), commonResponse.msgCode + " -> " + commonResponse.msgInfo);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }
}
