/*
 * Backs a ViewPager with a growing list of tab items. Each item's own Fragment goes to the
 * state-saving pager machinery, and the item's title becomes the page title. Positions map
 * directly to list indexes.
 */
package com.solnorio.android.tabs.library;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solnorio.android.tabs.library.item.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter<T extends TabItem> extends FragmentStatePagerAdapter {
    protected ArrayList<T> items = new ArrayList<>();
    protected SparseArray<Fragment> fragments = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Appends rather than replaces; a null list adds nothing but still notifies the pager.
     */
    public void addItems(List<T> newItems) {
        if (newItems != null)
            items.addAll(newItems);

        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops any cached fragment at this position before the superclass tears the page down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        T item = getItemAt(position);
        return (item != null) ? item.getFragment() : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        T item = getItemAt(position);
        // Out-of-range positions get the position itself as the title, e.g. "3".
        return (item != null) ? item.getTitle() : "" + position;
    }

    /**
     * Returns null for any index outside 0..size-1, such as -1 or size.
     */
    public T getItemAt(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }
}
