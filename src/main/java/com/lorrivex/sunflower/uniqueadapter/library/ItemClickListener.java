package com.lorrivex.sunflower.uniqueadapter.library;

import android.view.View;

/**
 * Click handler handed to every item layout as its onClickPresenter variable; the layouts call it
 * with the clicked view and the bound item.
 */
public interface ItemClickListener<T> {

    /**
     * The adapter hands the same listener to every row unchecked, so T must fit every item type in
     * the list.
     */
    void onItemClick(View view, T item);
}
