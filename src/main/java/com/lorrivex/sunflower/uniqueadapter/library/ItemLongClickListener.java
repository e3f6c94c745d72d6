package com.lorrivex.sunflower.uniqueadapter.library;

import android.view.View;

/**
 * Long-click handler handed to every item layout as its onLongClickPresenter variable. Returns
 * true when the long click was consumed.
 */
public interface ItemLongClickListener<T> {

    /**
     * The adapter binds this unchecked as well, so T must fit every item type shown.
     */
    boolean onItemLongClick(View view, T item);
}
