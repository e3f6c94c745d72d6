package com.lorrivex.sunflower.view.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes RecyclerView layout managers from a kept configuration: getInstance() is the default, a
 * vertical list; linear(orientation, reverse) and grid(spanCount) describe others. create(context)
 * makes a new manager each time (a manager can serve one RecyclerView only).
 */
public class LayoutManagerFactory {

    /**
     * All fields are final, so callers cannot change the shared default.
     */
    private static final LayoutManagerFactory DEFAULT =
            new LayoutManagerFactory(0, RecyclerView.VERTICAL, false);

    /** 0 for a list, otherwise the number of grid columns. */
    private final int spanCount;
    private final int orientation;
    private final boolean reverseLayout;

    private LayoutManagerFactory(int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /**
     * The default factory: a vertical, not reversed list.
     */
    public static LayoutManagerFactory getInstance() {
        return DEFAULT;
    }

    public static LayoutManagerFactory linear(int orientation, boolean reverseLayout) {
        return new LayoutManagerFactory(0, orientation, reverseLayout);
    }

    public static LayoutManagerFactory grid(int spanCount) {
        // Clamped to at least 1, so grid(0) still gives a one-column grid rather than a list.
        // Grids are always vertical and not reversed.
        return new LayoutManagerFactory(Math.max(1, spanCount), RecyclerView.VERTICAL, false);
    }

    /**
     * Returns a new manager on every call, since one manager serves one RecyclerView.
     */
    public RecyclerView.LayoutManager create(Context context) {
        if (spanCount > 0) {
            return new GridLayoutManager(context, spanCount, orientation, reverseLayout);
        }
        return new LinearLayoutManager(context, orientation, reverseLayout);
    }
}
