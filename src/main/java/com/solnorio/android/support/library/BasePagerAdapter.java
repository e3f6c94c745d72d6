package com.solnorio.android.support.library;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A view PagerAdapter over a list of items: getCount() is the number of items; the subclass
 * inflates each page (with inflater) in instantiateItem and reads its item with getItem(int).
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public BasePagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Only appends; null adds nothing but still notifies. There is no way to remove items, so
     * getCount never shrinks.
     */
    public void addItems(List<? extends T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
