package com.solnorio.android.support.library;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that loads its data once, when it is first shown to the user: lazyLoad() runs the
 * first time the fragment is resumed while its user-visible hint is true (a ViewPager's
 * FragmentPagerAdapter sets the hint of the page on screen; a fragment added on its own is
 * visible by default). The flag is kept per view: after the view is destroyed and made again,
 * the next show loads again. onUserVisibleChanged reports every change of visibility.
 */
public abstract class WeLazyFragment extends BaseWeFragment {
    /**
     * true (default): the first load waits until the fragment is visible; false: it runs as soon
     * as the fragment is resumed, visible or not.
     */
    protected boolean lazyLoad = true;

    /**
     * Reset in onViewCreated, so this tracks the current view and not the fragment instance.
     */
    private boolean loaded;

    /** Turns lazy loading on or off; returns the setting now in force. */
    public boolean setLazyLoad(boolean enabled) {
        lazyLoad = enabled;
        return lazyLoad;
    }

    /** Whether lazyLoad() has run for the current view. */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The first load of the current view; runs once, on the first show. Calls loadData() here.
     */
    public void lazyLoad() {
        loadData();
    }

    /**
     * The fragment became visible to the user (true) or stopped being so (false): a pager page
     * selected or left, or the screen resumed or paused while the page is the visible one.
     */
    public void onUserVisibleChanged(boolean visible) {
    }

    /** A pull-to-refresh or other request to reload from the start; reloads with loadData(). */
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A rebuilt view counts as never loaded, so its next show loads again.
        loaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before super overwrites the hint, since the change test needs the old value.
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the view may still be under construction; onResume catches up.
        if (isResumed() && getView() != null) {
            // Only real changes are reported, so setting the same hint again fires nothing.
            if (wasVisible != isVisibleToUser) {
                onUserVisibleChanged(isVisibleToUser);
            }
            if (isVisibleToUser) {
                loadOnce();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }
        if (getUserVisibleHint()) {
            // Loads before the visibility callback, so the callback already sees isLoaded() true.
            loadOnce();
            onUserVisibleChanged(true);
        } else if (!lazyLoad) {
            loadOnce();
        }
    }

    @Override
    public void onPause() {
        // Matches the onResume report: only a page that reported itself visible reports hidden.
        if (getUserVisibleHint() && getView() != null) {
            onUserVisibleChanged(false);
        }
        super.onPause();
    }

    private void loadOnce() {
        if (loaded) {
            return;
        }
        // Set before lazyLoad() runs, so a show that happens during the load cannot start a second
        // one.
        loaded = true;
        lazyLoad();
    }
}
