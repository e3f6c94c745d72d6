package com.lorrivex.sunflower.uniqueadapter.library;

/**
 * An item of a LoadMoreAdapter list. The view type is the item's data-binding layout id: the
 * adapter inflates that layout and binds the item to it as its viewModel variable.
 */
public interface AdapterItem {

    /**
     * Also the RecyclerView view type, so items with the same layout share recycled holders.
     */
    int getViewType();
}
