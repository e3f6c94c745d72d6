/*
 * Turns one resource into a gap size and an optional drawable once, at construction, then uses
 * them per row in two passes. getItemOffsets reserves the gap before row 0 when showFirst is set
 * and after each row that passes hasDividerAfter. onDraw paints the drawable into those same gaps,
 * using the same tests, so the reserved and painted areas match. Orientation comes from a
 * LinearLayoutManager; any other manager counts as vertical. The filter can be replaced at any
 * time and is read on each layout and draw pass.
 */
package com.lorrivex.sunflower.view.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Separates the rows of a list: the resource is either a dimension (a blank gap of that size) or a
 * drawable (drawn across the gap; the gap is the drawable's intrinsic size, at least 1px).
 * showFirst also puts a divider before the first row, showLast one after the last row. An item
 * filter can decide per row whether it gets a divider after it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Decides whether the divider after a row is drawn (true) or left out (false).
     */
    public interface OnItemTouchFilter {
        boolean shouldDraw(View view, RecyclerView parent);
    }

    private final Drawable divider;
    private final int size;
    private final boolean showFirst;
    private final boolean showLast;
    private OnItemTouchFilter filter;

    public SpaceItemDecoration(Context context, int resId, boolean showFirst, boolean showLast) {
        this.showFirst = showFirst;
        this.showLast = showLast;
        Drawable drawable = null;
        int gap;
        try {
            // The resource type name picks the mode: a dimen resource gives a blank gap with no
            // drawable, and any other type is loaded as a drawable.
            if ("dimen".equals(context.getResources().getResourceTypeName(resId))) {
                gap = context.getResources().getDimensionPixelSize(resId);
            } else {
                drawable = ContextCompat.getDrawable(context, resId);
                // The larger intrinsic side serves either orientation. A drawable with no
                // intrinsic size still gets a gap: intrinsic height -1 and width -1 give max(1,
                // -1) = 1px.
                int intrinsic = drawable == null ? 0
                        : Math.max(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth());
                gap = Math.max(1, intrinsic);
            }
        } catch (Resources.NotFoundException missing) {
            // a resource this build lacks: no divider rather than no screen
            drawable = null;
            // A zero gap with no drawable makes every offset 0, and onDraw returns at once.
            gap = 0;
        }
        this.divider = drawable;
        this.size = gap;
    }

    public void setItemFilter(OnItemTouchFilter filter) {
        this.filter = filter;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a grid follows its own orientation.
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean hasDividerAfter(View view, RecyclerView parent, int position, int count) {
        // A view that is being removed, or is not yet bound, has no adapter position and gets no
        // trailing gap.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // count is the state's item count, so the last row is judged against the whole adapter,
        // not the visible children. With 5 items and showLast false, position 4 gets 0.
        if (position == count - 1 && !showLast) {
            return false;
        }
        return filter == null || filter.shouldDraw(view, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean vertical = isVertical(parent);
        // Only adapter position 0 can get a leading gap. With showFirst set and size 8, row 0 of a
        // vertical list gets top = 8.
        int before = position == 0 && showFirst ? size : 0;
        int after = hasDividerAfter(view, parent, position, count) ? size : 0;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // In dimen mode or after a missing resource, the gaps stay blank.
        if (divider == null) {
            return;
        }
        boolean vertical = isVertical(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && showFirst) {
                    // The divider's bottom edge sits at the child's top outside its margin,
                    // shifted by translation so it follows animated rows.
                    int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                    divider.setBounds(left, bottom - size, right, bottom);
                    divider.draw(c);
                }
                if (hasDividerAfter(child, parent, position, count)) {
                    // The trailing divider starts just past the bottom margin and is shifted by
                    // translation in the same way.
                    int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                    divider.setBounds(left, top, right, top + size);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && showFirst) {
                    int right = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
                    divider.setBounds(right - size, top, right, bottom);
                    divider.draw(c);
                }
                if (hasDividerAfter(child, parent, position, count)) {
                    int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                    divider.setBounds(left, top, left + size, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
