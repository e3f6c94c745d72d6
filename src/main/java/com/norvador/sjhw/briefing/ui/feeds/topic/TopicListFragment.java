/*
 * Shows the feeds for one topic keyword as a refreshable, paged list, with a floating button that
 * opens the publish screen for that topic. The keyword is read from the "keywords" argument in
 * onCreateView, and initViews uses it for the toolbar title. requestData fetches the page at
 * pageIndex and replaces the rows through showFeeds. loadPage fetches a given page and appends it
 * through appendFeeds, but only when it is the page right after pageIndex. Both post the same JSON
 * body to searchTopics with a page size of 10. Each feed becomes a video-style or card-style row
 * depending on hasVideo.
 */
package com.norvador.sjhw.briefing.ui.feeds.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.tabbar.TitleToolbar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedCardItem;
import com.norvador.sjhw.adapter.item.FeedListItem;
import com.norvador.sjhw.briefing.ui.feeds.publish.PublishFeedAct;
import com.norvador.sjhw.briefing.ui.home.FeedListFragment;
import com.norvador.sjhw.briefing.ui.home.FeedMultiTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered with its own adapter as the item listener and the click listener, and with the
 * floating button as its click listener.
 */
public class TopicListFragment extends FeedListFragment implements ItemClickListener<BaseItem>, View.OnClickListener {

    /**
     * Topic keyword from the "keywords" argument. It is sent as the topic filter of every request,
     * shown as #keyword# in the titles, and forwarded to the publish screen.
     */
    private String keyword;
    private TitleToolbar toolbar;

    @Override
    public void onEmptyViewSet() {
        // initViews calls this after initRecyclerView has created emptyViewInfo through
        // setEmptyViewInfo, so the icon and title views exist by then.
        emptyViewInfo.icon.setVisibility(View.VISIBLE);
        emptyViewInfo.icon.setImageResource(R.drawable.ic_list_empty);
        emptyViewInfo.titleText.setText(R.string.empty_feed_list);
    }

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the floating button is handled. It forwards the keyword under the same "keywords"
        // key this fragment reads, so the publish screen starts with this topic.
        if (id == R.id.fab) {
            Bundle bundle = new Bundle();
            bundle.putString("keywords", keyword);
            Navigator.startActivityWithExtras(getContext(), PublishFeedAct.class, bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the view is returned, so the setup and requests that follow can use it.
        keyword = getTypedArgument(String.class, "keywords");
        return inflater.inflate(R.layout.frg_topic_content, container, false);
    }

    @Override
    public void requestData() {
        // Request body: hasCheck "Y", the topic keyword, the current pageIndex and a page size of
        // 10.
        Map<String, Object> map = new ArrayMap<>();
        map.put("hasCheck", "Y");
        map.put("topic", keyword);
        map.put("current", pageIndex);
        map.put("pageSize", 10);
        Observable observable = ServiceHolder.getInstance()
                .create(ContentApi.class)
                .searchTopics(RequestBodies.toJsonBody(map))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver observer = new BaseObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // A null result or null model becomes an empty list, so showFeeds still clears the
                // rows and shows the empty header. A failed result is still shown with whatever
                // model it carried, then its msgInfo is toasted, or a fixed retry message when
                // msgInfo is empty.
                if (result == null) {
                    result = new CommonResult<>("");
                }
                if (result.model == null) {
                    result.model = new ArrayList<>();
                }
                showFeeds(result.model);
                if (!result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.msgInfo)) {
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }
                // The loading indicators are stopped on both the success and the failure path.
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed request shows no message and leaves the current rows in place.
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void initRecyclerView(View v) {
        recyclerView = v.findViewById(R.id.recycler);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), R.drawable.feed_slide_divider,
                false, true);

        // Draws a divider only below a data row that is not at the adapter's final position.
        // Example: 3 data rows and no footer give itemCount 3, so rows 0 and 1 get a divider and
        // row 2 does not. A child with no adapter position (-1) keeps show true, and any exception
        // also yields true.
        decoration.setItemFilter(new SpaceItemDecoration.OnItemTouchFilter() {

            @Override
            public boolean shouldDraw(View childView, RecyclerView parent) {
                try {
                    boolean show = true;
                    RecyclerView.ViewHolder holder = parent.getChildViewHolder(childView);
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0) {
                        if (adapter.isDataItem(pos) &&
                                pos + 1 != adapter.getItemCount()
                        ) {
                            //data item and not the last one
                            show = true;
                        } else {
                            show = false;
                        }
                    }
                    return show;
                } catch (Exception e) {
                }
                return true;
            }
        });
        recyclerView.addItemDecoration(decoration);
        // The factory result is cast because the layoutManager field is a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) LayoutManagerFactory.getInstance().create(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as both its item listener and its click listener. The
        // empty view is created against the recycler view before the adapter is attached.
        adapter = new FeedMultiTypeAdapter(getFragmentManager());
        ((FeedMultiTypeAdapter)adapter).setItemListener(this);

        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        initScrollListener();
    }

    @Override
    public void initViews(@NonNull View view) {
        // refreshLayout must be found before the refresh settings below.
        refreshLayout = view.findViewById(R.id.refresh_layout);
        toolbar = view.findViewById(R.id.toolbar);
        View fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        view.findViewById(R.id.fab).setOnClickListener(this);

        initRecyclerView(view);

        // Load-more starts disabled. The auto-load and not-full options only take effect once
        // load-more is turned on.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                TopicListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after pageIndex. The 10 matches the page size sent in the
                // request body.
                TopicListFragment.this.onLoadMore(TopicListFragment.this.pageIndex + 1, 10);
            }
        });

        toolbar.setTitle("#" + keyword + "#");
        // The toolbar's back arrow uses the activity's back handling.
        toolbar.getToolbar().setNavigationOnClickListener(v -> getActivity().onBackPressed());

        // Needs the emptyViewInfo that initRecyclerView set above.
        onEmptyViewSet();
        setUserVisibleHint(true);
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("hasCheck", "Y");
        map.put("topic", keyword);
        map.put("current", page);
        map.put("pageSize", 10);
        Observable observable = ServiceHolder.getInstance()
                .create(ContentApi.class)
                .searchTopics(RequestBodies.toJsonBody(map))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver observer = new BaseObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                if (pageIndex+1 != page) return;
                // A failed result or a null model leaves pageIndex unchanged, so the next
                // load-more asks for the same page again. postLoadResult still receives the model,
                // which may be null.
                if (result.isSuccess() && result.model != null) {
                    pageIndex = page;
                    appendFeeds(result.model);
                } else {
                    showResultMessage(result);
                }
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a network error, a fixed retry message is shown and pageIndex stays where it
                // was.
                ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void showFeeds(List<FeedInfo> feeds) {
        ((TopicListAct)getActivity()).setToolbarTitle("#" + keyword + "#");
        // Load-more is switched off for the freshly replaced list.
        adapter.setLoadMoreEnabled(false);
        // A refresh shows page one again: the rows of the previous load go first.
        adapter.clearItems(false);
        // Rows are added without individual notifications and the whole list is refreshed once.
        // Video feeds become FeedListItem rows; the others become FeedCardItem rows.
        if (feeds != null && feeds.size() > 0) {
            for (FeedInfo entity : feeds) {
                if (entity.hasVideo()) {
                    adapter.addItem(new FeedListItem(entity), false);
                } else {
                    adapter.addItem(new FeedCardItem(entity), false);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // With no feeds, the empty header is updated instead of adding rows.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    @Override
    protected void appendFeeds(List<FeedInfo> feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }
        int startPos = adapter.getHeaderCount() + adapter.getDataCount();
        for (FeedInfo entity : feeds) {
            if (entity.hasVideo()) {
                adapter.addItem(new FeedListItem(entity), false);
            } else {
                adapter.addItem(new FeedCardItem(entity), false);
            }
        }
        try {
            adapter.notifyItemRangeInserted(startPos, feeds.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }
}
