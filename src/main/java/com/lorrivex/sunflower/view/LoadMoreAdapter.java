package com.lorrivex.sunflower.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.uniqueadapter.library.BindingViewHolder;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over AdapterItems that pages by "load more".
 * <p>
 * Rows are, in order: header views, data items, footer items, and the load-more footer view (present
 * while one is set and load-more is enabled). Each item's view type is its getViewType(), a
 * data-binding layout: the adapter inflates it through DataBindingUtil and binds the item as
 * viewModel, the click listener as onClickPresenter and the long-click listener as
 * onLongClickPresenter.
 * <p>
 * Paging: when the last row is bound (the end of the list is reached), the OnLoadMoreListener is
 * asked for the next page, once, with the current data count and the page size. The page has come
 * back when the data changes (counted once the main thread is free again, so items added one by
 * one count as one page) or when finishLoadMore() is called. A page shorter than the page size
 * means there is no more data, and load-more stops. resetLoadMore() (refresh) and clearing the
 * items start over.
 */
public class LoadMoreAdapter<T extends AdapterItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** BR ids of the variables every item layout may declare. */
    public static final int BR_ON_LONG_CLICK_PRESENTER = 1;
    /**
     * These fixed ids must equal the generated BR ids of the layouts' variables. setVariable just
     * returns false for an id a layout does not declare.
     */
    public static final int BR_ON_CLICK_PRESENTER = 2;
    public static final int BR_VIEW_MODEL = 3;

    /** View type of the load-more footer row. Header rows use types below it. */
    protected static final int TYPE_LOAD_MORE_FOOTER = -1;
    /**
     * Header types count down from here (-2, -3, ...) and are never reused after a removal. Layout
     * resource ids are positive, so they never clash with a header or footer type.
     */
    private static final int TYPE_HEADER_FIRST = -2;

    /** The page size asked for and used to tell a short (last) page. */
    protected int pageSize = 10;

    private final List<T> items = new ArrayList<>();
    private final List<T> footerItems = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    /**
     * Maps each header view to its type. onCreateViewHolder scans it to turn a type back into its
     * view.
     */
    private final Map<View, Integer> headerTypes = new LinkedHashMap<>();
    private int nextHeaderType = TYPE_HEADER_FIRST;

    private View loadMoreFooter;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean noMoreData;
    /**
     * Data count when the current load began. finishLoadMore counts the page as items.size() minus
     * this.
     */
    private int countAtLoadStart;
    /**
     * At most one posted page check per load. resetPaging clears it, so a check already posted
     * then does nothing.
     */
    private boolean pageCheckPosted;

    private ItemClickListener<?> itemClickListener;
    private ItemLongClickListener<?> itemLongClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    private RecyclerView recyclerView;

    /**
     * Binding the last row fires only once, so scrolling checks the end again. This covers a last
     * row that stayed bound while a load was still running.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onIdle();
                }
                checkEndVisible(view);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            checkEndVisible(view);
        }
    };

    public LoadMoreAdapter() {
        // Every notify from this adapter passes through here, including header and footer
        // notifies. Only a change in the data count is treated as a page. Range changes in place
        // are not overridden, so they never count.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChangedWhileLoading();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChangedWhileLoading();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onDataChangedWhileLoading();
            }
        });
    }

    // ---------------------------------------------------------------- items

    /**
     * Appends an item to the data, notifying the list when notify is true.
     */
    public void addItem(T item, boolean notify) {
        items.add(item);
        if (notify) {
            // Position is headers + new index. With 2 headers and 5 items that is 2 + 5 - 1 = 6.
            notifyItemInserted(getHeaderCount() + items.size() - 1);
        }
    }

    public void addItem(T item) {
        addItem(item, true);
    }

    /**
     * Appends all items and notifies the list.
     */
    public void addItems(Collection<? extends T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        // Taken before addAll, so it is the position of the first new item.
        int start = getHeaderCount() + items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Puts an item in front of the data.
     */
    public void addItemFirst(T item, boolean notify) {
        items.add(0, item);
        if (notify) {
            notifyItemInserted(getHeaderCount());
        }
    }

    public void addItemFirst(T item) {
        addItemFirst(item, true);
    }

    /**
     * Appends an item after the data, before the load-more footer (e.g. a placeholder row).
     */
    public void addFooterItem(T item) {
        footerItems.add(item);
        // Footer items sit after all data items and before the load-more row.
        notifyItemInserted(getHeaderCount() + items.size() + footerItems.size() - 1);
    }

    /**
     * Replaces the data with the given items.
     */
    public void setItems(List<? extends T> newItems) {
        // Paging state is kept here. Use clearItems or resetLoadMore to start over.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes all data and footer items and starts the paging over.
     */
    public void clearItems(boolean notify) {
        items.clear();
        footerItems.clear();
        // Reset before notifying, so the onChanged this causes sees no running load and counts no
        // page.
        resetPaging();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        clearItems(true);
    }

    public void removeItem(T item, boolean notify) {
        int index = items.indexOf(item);
        if (index >= 0) {
            removeItem(index, notify);
        }
    }

    public void removeItem(T item) {
        removeItem(item, true);
    }

    /**
     * Removes the data item at index (an index into getItems(), not an adapter position).
     */
    public void removeItem(int index, boolean notify) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.remove(index);
        // Removing during a load lowers the baseline, so only items added since the start count.
        // Start 20, remove 1 (base 19), add 10: 29 - 19 = 10, not a short page.
        if (loading) {
            countAtLoadStart--;
        }
        if (notify) {
            notifyItemRemoved(getHeaderCount() + index);
        }
    }

    public void removeItem(int index) {
        removeItem(index, true);
    }

    /**
     * The data items (live list).
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * The item at an adapter position: a data item or a footer item; null for a header or the
     * load-more footer.
     */
    public T getItem(int position) {
        int index = position - getHeaderCount();
        if (index < 0) {
            return null;
        }
        if (index < items.size()) {
            return items.get(index);
        }
        index -= items.size();
        if (index < footerItems.size()) {
            return footerItems.get(index);
        }
        return null;
    }

    public int getDataCount() {
        return items.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Whether the adapter position holds a data item.
     */
    public boolean isDataItem(int position) {
        int index = position - getHeaderCount();
        return index >= 0 && index < items.size();
    }

    /**
     * Whether the adapter position is the load-more footer row.
     */
    public boolean isFooter(int position) {
        // Only the last row, and only while the footer is shown.
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * Whether the load-more footer row is shown.
     */
    public boolean hasFooter() {
        return loadMoreFooter != null && loadMoreEnabled;
    }

    /**
     * Whether a view type is an item layout rather than a header or the load-more footer.
     */
    public boolean isItemViewType(int viewType) {
        // Linear scan over header types. Anything else is taken as an item layout id.
        return viewType != TYPE_LOAD_MORE_FOOTER && !headerTypes.containsValue(viewType);
    }

    // ---------------------------------------------------------------- headers and footer

    public void addHeaderView(View header) {
        // Null or repeated headers are ignored, so each view holds exactly one type.
        if (header == null || headerViews.contains(header)) {
            return;
        }
        headerViews.add(header);
        // Post-decrement: the first header gets -2, the next -3.
        headerTypes.put(header, nextHeaderType--);
        // The new header is the last header slot, directly before the data.
        notifyItemInserted(headerViews.size() - 1);
    }

    /**
     * Removes a header view; does nothing (and notifies nothing) when it is not a header.
     */
    public void removeHeaderView(View header) {
        int index = headerViews.indexOf(header);
        if (index < 0) {
            return;
        }
        headerViews.remove(index);
        headerTypes.remove(header);
        // The remaining headers keep their types. Only the positions after index shift.
        notifyItemRemoved(index);
    }

    /**
     * Sets the view shown as the last row while load-more is enabled. A DefaultLoadMoreFooterView
     * also shows the loading / no-more state.
     */
    public void setLoadMoreFooter(View footer) {
        // Must be read before the footer is replaced.
        boolean had = hasFooter();
        loadMoreFooter = footer;
        updateFooterState();
        if (had) {
            // the footer row now holds another view
            notifyDataSetChanged();
        } else if (hasFooter()) {
            // The newly shown footer is the last row.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(ItemClickListener<?> listener) {
        this.itemClickListener = listener;
        // Rebinds visible rows so they pick up the new listener.
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(ItemLongClickListener<?> listener) {
        this.itemLongClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    // ---------------------------------------------------------------- load-more state

    /**
     * Turns load-more (and the footer row) on or off.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (enabled == loadMoreEnabled) {
            return;
        }
        boolean had = hasFooter();
        loadMoreEnabled = enabled;
        if (!enabled) {
            // Disabling drops a running load. A page that arrives later no longer passes the
            // short-page check.
            loading = false;
        }
        if (had && !hasFooter()) {
            // getItemCount() already excludes the footer, so it equals the old footer position.
            // With 12 rows including the footer, this removes position 11.
            notifyItemRemoved(getItemCount());
        } else if (!had && hasFooter()) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Marks the end of the data: load-more stops and the footer says there is no more.
     */
    public void showNoMore() {
        // This stays until resetLoadMore or clearItems.
        loading = false;
        noMoreData = true;
        updateFooterState();
    }

    /**
     * The page asked for has been added: ends the load, and stops load-more if it was short.
     */
    public void finishLoadMore() {
        // With no running load this only refreshes the footer and does no short-page check.
        if (!loading) {
            updateFooterState();
            return;
        }
        loading = false;
        // Start 20, now 27: 7 < 10, so paging stops. An empty or failed load that calls this adds
        // 0 and also stops paging until a reset.
        int added = items.size() - countAtLoadStart;
        if (added < pageSize) {
            noMoreData = true;
        }
        updateFooterState();
    }

    /**
     * Starts the paging over (on refresh): load-more may fire again.
     */
    public void resetLoadMore() {
        resetPaging();
    }

    private void resetPaging() {
        loading = false;
        noMoreData = false;
        pageCheckPosted = false;
        updateFooterState();
    }

    private void updateFooterState() {
        // A custom footer view is shown as given and gets no state.
        if (loadMoreFooter instanceof DefaultLoadMoreFooterView) {
            ((DefaultLoadMoreFooterView) loadMoreFooter).setState(noMoreData
                    ? DefaultLoadMoreFooterView.STATE_NO_MORE
                    : loading ? DefaultLoadMoreFooterView.STATE_LOADING
                    : DefaultLoadMoreFooterView.STATE_IDLE);
        }
    }

    /**
     * Asks the listener for the next page when the end of the list is reached.
     */
    protected void onEndReached() {
        // Nothing is requested while the data is empty, so the first page must be loaded by the
        // caller.
        if (onLoadMoreListener == null || !loadMoreEnabled || loading || noMoreData
                || items.isEmpty()) {
            return;
        }
        loading = true;
        countAtLoadStart = items.size();
        updateFooterState();
        // Captured now, so a later setOnLoadMoreListener does not redirect this request.
        final OnLoadMoreListener listener = onLoadMoreListener;
        final int currentCount = items.size();
        Runnable call = new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore(currentCount, pageSize);
            }
        };
        // Not during the bind: the listener may change the data at once.
        if (recyclerView != null) {
            recyclerView.post(call);
        } else {
            call.run();
        }
    }

    private void checkEndVisible(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        int count = getItemCount();
        if (manager == null || count == 0) {
            return;
        }
        View last = manager.findViewByPosition(count - 1);
        // Only a last row attached to this RecyclerView counts as the end being visible.
        if (last != null && last.getParent() == view) {
            onEndReached();
        }
    }

    private void onDataChangedWhileLoading() {
        if (!loading || pageCheckPosted || items.size() == countAtLoadStart) {
            return;
        }
        // With no RecyclerView nothing is posted. The load then ends only through finishLoadMore.
        if (recyclerView == null) {
            return;
        }
        pageCheckPosted = true;
        // Posted so that inserts made in the same main-thread turn are counted once, as one page.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // False here means resetPaging ran after posting, so this stale check is skipped.
                if (pageCheckPosted) {
                    pageCheckPosted = false;
                    finishLoadMore();
                }
            }
        });
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // Row order is headers, data, footer items, then the load-more row.
        return headerViews.size() + items.size() + footerItems.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Every header has an entry, so unboxing cannot meet null.
            return headerTypes.get(headerViews.get(position));
        }
        if (isFooter(position)) {
            return TYPE_LOAD_MORE_FOOTER;
        }
        T item = getItem(position);
        // A position past all rows falls back to the footer type.
        return item != null ? item.getViewType() : TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            // The footer is a single view, so only one holder ever shows it. It is detached from
            // any earlier parent first.
            return new FixedViewHolder(detach(loadMoreFooter, parent));
        }
        for (Map.Entry<View, Integer> entry : headerTypes.entrySet()) {
            // Integer compared with int unboxes, so values are compared, not references.
            if (entry.getValue() == viewType) {
                return new FixedViewHolder(detach(entry.getKey(), parent));
            }
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // null for a layout that is not a data-binding layout: then a plain view
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        if (binding != null) {
            return new BindingViewHolder(binding.getRoot());
        }
        return new BindingViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BindingViewHolder) {
            ViewDataBinding binding = ((BindingViewHolder) holder).getBinding();
            T item = getItem(position);
            // Header and footer holders are not BindingViewHolders. Rows with no item are skipped.
            if (binding != null && item != null) {
                binding.setVariable(BR_VIEW_MODEL, item);
                binding.setVariable(BR_ON_CLICK_PRESENTER, itemClickListener);
                binding.setVariable(BR_ON_LONG_CLICK_PRESENTER, itemLongClickListener);
                // Applies the bindings now rather than on the next frame, so the row shows the new
                // item at once.
                binding.executePendingBindings();
            }
        }
        // Binding the last row (the footer row while shown) means the end was reached.
        if (position == getItemCount() - 1) {
            onEndReached();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // Only the default lookup is replaced. A lookup set earlier is kept, and then headers
            // and the footer do not span the row. A layout manager set after attaching gets no
            // lookup at all.
            if (grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                // Headers and the footer take the whole row.
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Item rows take one column. Headers and the footer take all of them.
                        return isItemViewType(getItemViewType(position)) ? 1 : grid.getSpanCount();
                    }
                });
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        // Cleared only when detaching from the RecyclerView it currently holds.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // For staggered grids, headers and the footer span all columns.
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    /**
     * A view can have only one parent. Adding it to the list while it still has one throws
     * IllegalStateException.
     */
    private static View detach(View view, ViewGroup parent) {
        ViewParent old = view.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(view);
        }
        // Views with no params fill the width. Existing params are kept.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /** Holder of a header or the load-more footer: a view given by the caller. */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
