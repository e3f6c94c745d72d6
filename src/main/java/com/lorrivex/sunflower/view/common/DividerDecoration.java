package com.lorrivex.sunflower.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Blank gaps of one dimension between the cells of a list or grid: between columns (shared out so
 * every cell keeps the same width) and below each row. Full-width rows (headers, footers) get no
 * side gaps.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public DividerDecoration(Context context, int dimenRes) {
        this.space = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed has no position and keeps its old offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanSize = lookup.getSpanSize(position);
            spanIndex = lookup.getSpanIndex(position, spanCount);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Assumes the view carries staggered-grid params, as children of that manager do.
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.isFullSpan() ? spanCount : 1;
        }
        // Full-width rows, and every row of a plain list, get only the bottom gap.
        if (spanSize >= spanCount) {
            outRect.set(0, 0, 0, space);
            return;
        }
        // column k of n: left = k*s/n, right = s - (k+1)*s/n, so all columns stay equal
        outRect.left = spanIndex * space / spanCount;
        outRect.right = space - (spanIndex + 1) * space / spanCount;
        outRect.top = 0;
        outRect.bottom = space;
    }
}
