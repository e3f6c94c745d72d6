/*
 * Connects a ViewPager to a TabPagerAdapter and tracks the selected tab index. The adapter is
 * attached at construction but stays empty until restoreState adds the tab list and moves to the
 * saved page or the first page. saveState stores the index for the next restoreState.
 */
package com.solnorio.android.tabs.library;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.tabs.library.item.SimpleTabItem;

import java.util.List;

public class TabPagerController {
    protected ViewPager viewPager;
    protected TabPagerAdapter<SimpleTabItem> adapter;
    /**
     * This is -1 until restoreState runs; only restoreState and selectTab change it.
     */
    private int currentIndex = -1;

    private List<SimpleTabItem> tabs;

    public TabPagerController(FragmentManager fragmentManager, ViewPager viewPager, List<SimpleTabItem> tabs) {
        this.viewPager = viewPager;
        this.adapter = new TabPagerAdapter<>(fragmentManager);
        this.tabs = tabs;

        this.viewPager.setAdapter(adapter);
    }

    private void setupTabs(Bundle savedInstanceState) {
        adapter.addItems(tabs);
        currentIndex = 0;

        if (savedInstanceState == null) {
            showPage(currentIndex);
        } else {
            currentIndex = savedInstanceState.getInt("mCurrentTabIndex", currentIndex);
            showPage(currentIndex);
        }
    }

    /**
     * Reselecting the current tab does nothing.
     */
    public void selectTab(int position) {
        if (currentIndex != position) {
            currentIndex = position;
            showPage(currentIndex);
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt("mCurrentTabIndex", currentIndex);
    }

    /**
     * Any exception from setCurrentItem is swallowed, and currentIndex keeps the new value.
     */
    private synchronized void showPage(int position) {
        try {
            viewPager.setCurrentItem(position);
        } catch (Exception ignore) {

        }
    }

    /**
     * Each call appends the tab list to the adapter again. A null bundle, or one without the key,
     * starts at page 0.
     */
    public void restoreState(Bundle savedInstanceState) {
        setupTabs(savedInstanceState);
    }
}
