/*
 * Draws five stars and fills them up to the current rating. For each star a Path is rebuilt, drawn
 * in grey, then clipped and drawn again in the filled colour for a fractional fill. rating is
 * written both by setStarStep (any value from 0 to 5) and by touch (whole stars only). Touch
 * changes the rating only while a listener is set and the view is enabled. onMeasure sizes the
 * view to the row of 18dp stars with 4dp gaps plus padding.
 */
package com.norvador.sjhw.briefing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five drawn stars showing a score (setStarStep; fractions fill part of a star). With an
 * OnRatingChangeListener set the user can rate by tapping or dragging: whole values from 1 to 5,
 * each change reported to the listener. Without a listener the bar only shows the score.
 */
public class CustomRatingBar extends View {

    public interface OnRatingChangeListener {
        /**
         * count is a whole number from 1 to 5 that comes from touch; setStarStep does not call
         * this.
         */
        void onRatingChange(float count);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = Color.parseColor("#FFFFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#FFE0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Star side in pixels: 18dp rounds to 54 px at density 3, or to 50 px at density 2.75 (49.5).
     */
    private final int starSize;
    private final int starSpacing;
    // Starts full, matching callers that take 5 as the score of an untouched bar.
    private float rating = STAR_COUNT;
    private OnRatingChangeListener listener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = Math.round(18 * density);
        starSpacing = Math.round(4 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Shows the given score, kept within 0..5. */
    public void setStarStep(float step) {
        // Clamped to 0..5, so -1 becomes 0 and 7.5 becomes 5; an unchanged value skips the redraw.
        float value = Math.max(0f, Math.min(STAR_COUNT, step));
        if (value != rating) {
            rating = value;
            invalidate();
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: at density 2 this is 5*36 + 4*8 = 212 px, plus padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left, top);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // Fill of star i is rating minus i, kept to 0..1: a rating of 3.5 fills stars 0 to 2
            // fully, fills star 3 to 0.5 and leaves star 4 empty.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                // Only the left fraction of the star's square is painted, so half a star shows as
                // its left half in colour over the grey shape.
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inside the square at (left, top). */
    private void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        // The inner radius is 0.4 of the outer radius, which sets how deep the notches between the
        // points go.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart; subtracting π/2 puts the first, outer point straight
            // up, and even k are outer points while odd k are inner ones.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the event goes to View's default handling, so the bar only displays
        // the score.
        if (listener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                rateAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                rateAt(event.getX());
                // Reports the finished gesture as a click so click listeners and accessibility
                // services see it.
                performClick();
                return true;
            default:
                // Other actions such as a cancel are consumed too, so the bar keeps the whole
                // gesture.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The star under x (1..5) becomes the rating; a change goes to the listener. */
    private void rateAt(float x) {
        // Star from x: with 36 px stars, 8 px gaps and no padding, x = 100 gives 100/44 = 2.27,
        // truncated to 2, so star 3. Slightly left of the padding, -0.5 truncates to 0, giving
        // star 1.
        int star = (int) ((x - getPaddingLeft()) / (starSize + starSpacing)) + 1;
        star = Math.max(1, Math.min(STAR_COUNT, star));
        // Only a change fires the listener, so dragging within one star reports once.
        if (star != rating) {
            rating = star;
            invalidate();
            if (listener != null) {
                listener.onRatingChange(star);
            }
        }
    }
}
