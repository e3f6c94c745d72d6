/*
 * Fragment counterpart of the list activity base. The first load begins in lazyLoad, the
 * WeLazyFragment callback, and a host reload goes through onRefresh. Instead of swapping views, it
 * shows emptiness by inserting emptyViewInfo as an adapter header when there is no data and
 * removing it when data arrives. An adapter observer, attached once by registerAdapterObserver,
 * drives this. The loading flag pairs each request with handleLoadedData, postLoadResult or
 * stopLoading, which clear it.
 */
package com.solnorio.android.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.listener.OnLoadMoreListener;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.solnorio.android.common.Logger;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.WeLazyFragment;
import com.norvador.sjhw.R;
import com.solnorio.android.views.EmptyViewInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Collection;

public abstract class BaseEnjoyListFragment<T extends AdapterItem> extends WeLazyFragment implements OnLoadMoreListener {
    public EmptyViewInfo emptyViewInfo;

    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;

    /**
     * onRefresh resets this to 1 and onLoadMore reads it; this class never advances it.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public boolean loading = false;

    public LoadMoreAdapter<T> adapter;

    /**
     * Hook called on every setEmptyViewInfo call, including calls that leave the stored info
     * unchanged.
     */
    public void onEmptyViewSet() {

    }

    /**
     * Decides whether onRefresh turns load-more back on; return false to keep it off after a
     * refresh.
     */
    public boolean shouldEnableRefresh() {
        return true;
    }

    public abstract void loadPage(int pindex);

    public abstract void requestData();

    @Override
    public void onRefresh() {
        if (loading)
            return;

        pageIndex = 1;
        loading = true;
        // Posted so the view changes run on the UI thread after the current pass, while
        // requestData starts at once.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (shouldEnableRefresh()) {
                    refreshLayout.setEnableLoadMore(true);
                }
                adapter.resetLoadMore();
            }
        });

        requestData();
    }

    public void postLoadResult(View view, final Collection<?> result) {
        // With a null view the result is dropped and handleLoadedData never runs, so loading stays
        // true until stopLoading.
        if (null == view) {
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                handleLoadedData(result);
            }
        });
    }

    public void showResponseMessage(CommonResponse response) {
        if (null != response) {
            if (TextUtils.isEmpty(response.msgInfo)) {
                ToastUtils.showShort(getActivity(), R.string.rsp_failure);
            } else {
                ToastUtils.showShort(getActivity(), response.msgInfo);
            }
        } else {
            Logger.log("response is null");
        }
    }

    public void showResultMessage(CommonResult<?> result) {
        if (null != result) {
            if (TextUtils.isEmpty(result.msgInfo)) {
                ToastUtils.showShort(getActivity(), R.string.rsp_failure);
            } else {
                ToastUtils.showShort(getActivity(), result.msgInfo);
            }
        } else {
            Logger.log("response is null");
        }
    }

    protected boolean observerRegistered = false;

    public void registerAdapterObserver() {
        if (observerRegistered) {
            return;
        }

        // Registers at most once, and only after both emptyViewInfo and adapter are set.
        // setEmptyViewInfo does not register, so call ensureAdapterObserver once both exist.
        if (null != this.emptyViewInfo && this.adapter != null) {
            observerRegistered = true;
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void updateEmptyHeader() {
        if (this.emptyViewInfo != null && this.adapter != null) {
            // getDataCount, not the item count, decides emptiness. The empty header is added only
            // when the adapter has no header at all, so it is never doubled and never added next
            // to another header. Load-more is also switched off here; only onRefresh turns it back
            // on.
            if (adapter.getDataCount() == 0) {
                if (adapter.getHeaderCount() == 0) {
                    adapter.addHeaderView(emptyViewInfo);
                }

                if (null != refreshLayout) {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                adapter.removeHeaderView(emptyViewInfo);
            }
        }
    }

    public void setEmptyViewInfo(EmptyViewInfo emptyViewInfo) {
        // The first non-null info is kept; later calls do not replace it.
        if (this.emptyViewInfo == null) {
            this.emptyViewInfo = emptyViewInfo;
        }

        onEmptyViewSet();
    }

    public void stopLoading() {
        hideLoading();
        if (null != refreshLayout) {
            // Ends both animations after 100 ms and clears loading whatever the outcome.
            refreshLayout.finishRefresh(100);
            refreshLayout.finishLoadMore(100);
        }

        loading = false;
    }

    public void showErrorMessage(Throwable ex) {
        // Uses the exception's message, or the generic failure string when it has none; a null
        // throwable is only logged.
        if (null != ex) {
            if (TextUtils.isEmpty(ex.getMessage())) {
                ToastUtils.showShort(getActivity(), R.string.rsp_failure);
            } else {
                ToastUtils.showShort(getActivity(), ex.getMessage());
            }
        } else {
            Logger.log("response is null");
        }
    }

    @Override
    public void onIdle() {

    }

    /**
     * Rechecks the empty header on each structural change; in-place item updates do not trigger
     * it.
     */
    protected final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyHeader();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyHeader();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyHeader();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyHeader();

        }
    };

    public void ensureAdapterObserver() {
        registerAdapterObserver();
    }

    /**
     * A host's reload of the page on screen (BaseWeFragment.loadData) refreshes the list from its
     * first page.
     */
    @Override
    public void loadData() {
        onRefresh();
    }

    @Override
    public void lazyLoad() {
        // Does not set loading, unlike onRefresh and onLoadMore.
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        requestData();
    }

    @Override
    public void onLoadMore(int currentCount, int rangeCount) {
        if (loading) {
            return;
        }

        // Set before loadPage so further load-more callbacks during the fetch return early.
        loading = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        loadPage(pageIndex + 1);
    }

    /**
     * Ends a page load: a page shorter than pageSize (or none) turns load-more off and marks the
     * footer with showNoMore; a full page leaves load-more on.
     */
    public void handleLoadedData(Collection<?> result) {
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
}
