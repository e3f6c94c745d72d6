/*
 * Image view measured the same way as SquareImageView that also drops its drawable when detached
 * from a window. Its height follows an exact width unless the height mode is exact, and any other
 * combination of modes goes to the superclass.
 */
package com.solnorio.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareRecyclableImageView extends AppCompatImageView {

    public SquareRecyclableImageView(Context context) {
        super(context);
    }

    public SquareRecyclableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRecyclableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing before super drops this view's reference to the drawable; after reattaching,
        // the view stays blank until a new image is set.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: exact width 240 with at-most height 500 gives 240 by 240, while at-most height
        // 100 gives 240 by 100.
        if ((widthMode == MeasureSpec.EXACTLY) && (heightMode != MeasureSpec.EXACTLY)) {
            // The exact width, and height to be whatever we'd like it to be
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int length = widthSize;
            if (heightMode == MeasureSpec.AT_MOST) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                length = Math.min(widthSize, heightSize);
            }
            setMeasuredDimension(widthSize, length);
        } else {
            // Use exactly what the layout tells us to use
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
