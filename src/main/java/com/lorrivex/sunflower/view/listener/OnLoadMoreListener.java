package com.lorrivex.sunflower.view.listener;

/**
 * Told by LoadMoreAdapter when the end of the list is reached (load the next page) and when the
 * list stops scrolling.
 */
public interface OnLoadMoreListener {

    /**
     * Load the next page.
     *
     * @param currentCount the number of data items in the list now
     * @param rangeCount   the number of items a full page holds
     */
    void onLoadMore(int currentCount, int rangeCount);

    /**
     * The list has stopped scrolling.
     */
    void onIdle();
}
