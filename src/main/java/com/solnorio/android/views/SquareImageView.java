/*
 * Image view that sets its height from its width when the width is exact and the height is not.
 * Any other combination of measure modes is measured by the superclass.
 */
package com.solnorio.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: exact width 300 with at-most height 200 measures 300 by 200, and with
        // unspecified height measures 300 by 300.
        if ((widthMode == MeasureSpec.EXACTLY) && (heightMode != MeasureSpec.EXACTLY)) {
            // The exact width, and height to be whatever we'd like it to be
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int length = widthSize;
            if (heightMode == MeasureSpec.AT_MOST) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                // Capping at the offered height keeps the view within its parent, so the result is
                // square only when the width fits.
                length = Math.min(widthSize, heightSize);
            }
            setMeasuredDimension(widthSize, length);
        } else {
            // Use exactly what the layout tells us to use
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
