/*
 * A RecyclerView whose height can be pinned. Once setMaxHeight holds a positive pixel value, every
 * measure pass uses exactly that height in place of the parent's height constraint. A value of
 * zero or below restores normal measuring, and width measuring is never changed.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView
{
    private int maxHeight;

    /**
     * The value is read on the next measure pass; this setter does not request a layout itself.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // When a height is set, the view is measured exactly at that height
        int heightSpec1 = (maxHeight > 0)
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                : heightSpec;

        super.onMeasure(widthSpec, heightSpec1);
    }
}
