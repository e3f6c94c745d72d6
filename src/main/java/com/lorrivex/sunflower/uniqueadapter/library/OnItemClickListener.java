package com.lorrivex.sunflower.uniqueadapter.library;

/**
 * The same click handler as ItemClickListener under its other name, so an implementer can be
 * given to LoadMoreAdapter.setOnItemClickListener as well.
 */
public interface OnItemClickListener<T> extends ItemClickListener<T> {
}
