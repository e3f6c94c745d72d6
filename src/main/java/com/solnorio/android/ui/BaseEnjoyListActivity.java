/*
 * Base for activities that show a paged RecyclerView with pull-to-refresh and load-more.
 * Subclasses set the views and adapter in initContent and implement requestData and loadPage. The
 * first load starts in onPostCreate; later loads come from onRefresh and onLoadMore. Each fetch
 * must end with handleLoadedData, postLoadResult or stopLoading, because only these clear the
 * loading flag that blocks new requests. Once an empty view is set, an adapter observer switches
 * between that view and the list.
 */
package com.solnorio.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.listener.OnLoadMoreListener;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CommonResult;
import com.solnorio.android.common.Logger;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeActivity;
import com.solnorio.android.tabbar.TitleToolbar;
import com.norvador.sjhw.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Collection;

public abstract class BaseEnjoyListActivity<T extends AdapterItem> extends BaseWeActivity implements OnLoadMoreListener {
    public View emptyView;

    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;

    /**
     * This class only resets this to 1 and reads it. onLoadMore asks for pageIndex + 1, and
     * nothing here advances it after a load.
     */
    public int pageIndex = 1;
    /**
     * Page length that handleLoadedData compares each result against to detect the last page.
     */
    public int pageSize = 10;
    /**
     * Guards against overlapping loads; set true when a request starts and cleared only by
     * handleLoadedData or stopLoading.
     */
    public boolean loading = false;

    public LoadMoreAdapter<T> adapter;

    /**
     * 初始化自定义设置
     */
    public abstract void initContent(Bundle savedInstanceState);

    public void onSetupComplete() {
    }

    protected TitleToolbar titleToolbar;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // initContent runs first so the toolbar lookup finds the inflated layout.
        initContent(savedInstanceState);
        titleToolbar = (TitleToolbar) findViewById(R.id.toolbar_main);
        if (titleToolbar != null) {
            setSupportActionBar(titleToolbar.getToolbar());
            setToolbarTitle(getTitleText());
        }
        onSetupComplete();
    }

    @Override
    protected void preCreate() {
        setStatusBarDarkMode(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setToolbarTitle(CharSequence title) {
        if (titleToolbar != null && !TextUtils.isEmpty(title)) {
            titleToolbar.setTitle(title);
        }
    }

    public abstract void loadPage(int pindex);

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // First load of the list, started once creation completes.
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        requestData();
    }

    public abstract void requestData();

    /**
     * Ignored while a load is in flight. Resets to page 1 and queues the load-more re-enable and
     * the footer reset on the RecyclerView's message queue, so they run on the UI thread after the
     * current pass. The fetch then starts at once.
     */
    public void onRefresh() {
        if (loading)
            return;

        pageIndex = 1;
        loading = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnableLoadMore(true);
                adapter.resetLoadMore();
            }
        });

        requestData();
    }

    @Override
    public void onLoadMore(final int currentCount, final int rangeCount) {
        if (loading) {
            return;
        }

        loading = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        loadPage(pageIndex + 1);
    }

    @Override
    public void onIdle() {
    }

    public void handleLoadedData(Collection<?> result) {
        // Example with pageSize 10: 7 items is a short page, so load-more turns off and the footer
        // shows no more. Exactly 10 items finishes this load-more after 300 ms and leaves it on. A
        // null or empty result behaves like a short page.
        if (result != null && result.size() > 0) {
            if (result.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setEnableLoadMore(false);
                adapter.showNoMore();
            } else {
                refreshLayout.finishLoadMore(300);
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
            adapter.showNoMore();
        }

        loading = false;
    }

    /**
     * Posting to view lets a background callback hand results to handleLoadedData on the UI
     * thread; view must be non-null.
     */
    public void postLoadResult(View view, final Collection<?> result) {
        view.post(new Runnable() {
            @Override
            public void run() {
                handleLoadedData(result);
            }
        });
    }

    public void showResultMessage(CommonResult<?> result) {
        if (null != result) {
            if (TextUtils.isEmpty(result.msgInfo)) {
                ToastUtils.showShort(this, R.string.rsp_failure);
            } else {
                ToastUtils.showShort(this, result.msgInfo);
            }
        } else {
            Logger.log("response is null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers at most once, and only when both emptyView and adapter are set. If setEmptyView
     * came first, call ensureAdapterObserver after creating the adapter.
     */
    private void registerAdapterObserver() {
        if (observerRegistered) {
            return;
        }

        if (null != this.emptyView && this.adapter != null) {
            observerRegistered = true;
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    protected void updateEmptyState() {
        if (this.emptyView != null && this.adapter != null) {
            // The list counts as empty with no items, or with only the footer. For example, 1 item
            // plus hasFooter shows emptyView and hides recyclerView.
            if (this.adapter.getItemCount() == 0
                    || (this.adapter.getItemCount() == 1 && this.adapter.hasFooter())) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        registerAdapterObserver();
    }

    public void stopLoading() {
        // Ends both the refresh and load-more animations and clears loading without looking at any
        // result.
        hideLoading();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }

        loading = false;
    }

    private boolean observerRegistered = false;

    /**
     * Recomputes the empty state on every structural change. In-place item updates are not
     * overridden, and nothing checks the state at registration, so the empty state is first
     * applied at the next change.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public void ensureAdapterObserver() {
        registerAdapterObserver();
    }
}
