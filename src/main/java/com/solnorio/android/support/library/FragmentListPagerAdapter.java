package com.solnorio.android.support.library;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentPagerAdapter over a list of page items (one page per item): the subclass makes each
 * page's fragment in getItem(int) and reads its item with getItemData(int). Pages get the
 * user-visible hint of the page on screen, which WeLazyFragment loads on. The fragments the pager
 * holds are kept by position in fragments.
 */
public abstract class FragmentListPagerAdapter<T> extends FragmentPagerAdapter {
    private final List<T> items = new ArrayList<>();
    /** The fragment of each position the pager has made or restored. */
    protected final SparseArray<Fragment> fragments = new SparseArray<>();
    /** Bumped when the items are cleared, so pages of the new items get new ids. */
    private long generation;

    @SuppressWarnings("deprecation")
    public FragmentListPagerAdapter(FragmentManager fm) {
        // Pages get setUserVisibleHint calls, which WeLazyFragment loads on. The resume-only
        // behavior would never call it.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /** The page item at position. */
    public T getItemData(int position) {
        return items.get(position);
    }

    /** The page items (live list; call notifyDataSetChanged after changing it). */
    public List<T> getItems() {
        return items;
    }

    public void addItems(List<? extends T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        fragments.clear();
        // FragmentPagerAdapter finds existing fragments by item id. New ids keep the old fragments
        // from being reused for the new items.
        generation++;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The generation sits above bit 32: generation 1, position 3 gives 4294967296 + 3 =
        // 4294967299. Ids of different generations never collide.
        return (generation << 32) + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After clearItems the map is empty, so every old fragment gets POSITION_NONE and is
        // destroyed. A fragment still held keeps its page.
        return fragments.indexOfValue((Fragment) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Also records fragments restored from the FragmentManager, which super returns instead of
        // calling getItem.
        fragments.put(position, (Fragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Forgotten as the pager drops the page, so getItemPosition no longer sees it as held.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
