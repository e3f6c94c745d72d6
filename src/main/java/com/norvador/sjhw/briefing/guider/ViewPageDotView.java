/*
 * Page indicator that draws a horizontally centered row of base dots. Over them it draws one
 * selected dot, whose x position follows currentIndex plus a fractional scrollOffset. The
 * constructors create the paints and derive the sizes from the default radius. layoutCircles then
 * computes the row width, its start x and every dot center, and it runs again with the measured
 * width after the first global layout. Only currentIndex survives a save and restore, through
 * SavedState.
 */
package com.norvador.sjhw.briefing.guider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewPageDotView extends View {

    /********************************************************/
    public static int defaultRadius = 8;

    /**
     * Each instance copies these defaults into its own fields when constructed, so changing them
     * affects only views created afterwards.
     */
    public static int defaultStrokeColor = Color.parseColor("#FFCCCCCC");
    public static int defaultSelectedColor = Color.parseColor("#FFFFFFFF");

    /********************************************************/
    private int numOfCircles = 0;

    private float radius = defaultRadius;

    private int strokeColor = defaultStrokeColor;
    private int selectedColor = defaultSelectedColor;

    /**
     * Fraction of a step added to currentIndex. For example, index 1 with offset 0.5 puts the
     * selected dot halfway between the second and third dots.
     */
    private float scrollOffset;
    private int currentIndex;
    /********************************************************/

    /**
     * 间距
     */
    private float spacing;

    /**
     * 第一个圆圈左边缘的X坐标
     */
    private float startX;

    /**
     * 总共宽度
     */
    private float totalWidth;

    /**
     * 每步宽度
     */
    private float step;

    /**
     * 默认圆圈的Y坐标
     */
    private float centerY;

    /**
     * 所有圆心的X坐标
     */
    private float[] circleCenters;

    /**
     * Stays 0 until the first global layout, so any layout computed earlier centers the row around
     * x = 0.
     */
    private int viewWidth;

    private Paint circlePaint;

    private Paint selectedPaint;

    /********************************************************/

    public ViewPageDotView(Context context) {
        this(context, null);
    }

    public ViewPageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        updateSizes();
    }

    /********************************************************/

    public int getNumOfCircles() {
        return numOfCircles;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /********************************************************/

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setColor(strokeColor);
        circlePaint.setAntiAlias(true);

        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);
        selectedPaint.setAntiAlias(true);
    }

    public void layoutCircles(int circleCount, float circleRadius) {
        // A count of one or less hides the view and returns, leaving the earlier count and centers
        // in place.
        if (circleCount <= 1) {
            setVisibility(INVISIBLE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        this.radius = circleRadius;
        // updateSizes must run first, since totalWidth and the centers use the new spacing.
        updateSizes();

        this.numOfCircles = circleCount;
        // With radius 8 (spacing 16) and three dots, totalWidth = 48 + 32 = 80. In a 200-pixel
        // view startX = 60, and the centers fall at 68, 100 and 132, one step of 32 apart.
        this.totalWidth = 2 * radius * numOfCircles + spacing * (numOfCircles - 1);
        this.startX = (viewWidth - totalWidth) / 2;
        this.circleCenters = new float[this.numOfCircles];

        for (int i = 0; i < numOfCircles; i++) {
            circleCenters[i] = startX + radius * (2 * i + 1) + spacing * i;
        }
    }

    public void setNumOfCircles(int circleCount) {
        layoutCircles(circleCount, defaultRadius);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    private void drawCircles(Canvas canvas) {
        if (numOfCircles <= 0) {
            return;
        }

        for (int i = 0; i < numOfCircles; i++) {
            canvas.drawCircle(circleCenters[i], centerY, radius, circlePaint);
        }
    }

    private void updateSizes() {
        // Spacing equals one diameter and centerY equals the radius, so the dots touch the top
        // edge and each step is two diameters.
        this.spacing = 2 * radius;
        this.centerY = radius;
        this.step = 2 * radius + spacing;
    }

    private void drawSelectedDot(Canvas canvas) {
        if (numOfCircles <= 0) {
            return;
        }

        // The position is clamped between the first and last centers, so an index or offset that
        // overshoots pins the dot at an end.
        float offSet = startX + radius + currentIndex * step + scrollOffset * step;

        if (offSet < startX + radius) {
            offSet = startX + radius;
        }
        if (offSet > startX + radius + (numOfCircles - 1) * step) {
            offSet = startX + radius + (numOfCircles - 1) * step;
        }

        canvas.drawCircle(offSet, centerY, radius, selectedPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircles(canvas);
        // Drawn after the row so the selected dot covers the base dot beneath it.
        drawSelectedDot(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the layout is recomputed only once, with the first
                // measured width. If no count was set by then, layoutCircles(0, ...) hides the
                // view. Only inflated views register this listener, because onFinishInflate runs
                // only after inflation from XML.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewWidth = getMeasuredWidth();
                layoutCircles(numOfCircles, radius);
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        this.currentIndex = savedState.index;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.index = this.currentIndex;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        int index;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read in the same order that writeToParcel writes: super state first, then index.
            index = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(index);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
