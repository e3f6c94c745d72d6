package com.norvador.sjhw.briefing.ui.dialogs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.databinding.ObservableBoolean;

/**
 * A WebView whose height never goes past a maximum (half the screen height), so a long
 * description does not push the rest of the page away. The flag given to setHasMore tells the
 * screen whether the page content is taller than what the view shows.
 */
public class MaxHeightWebView extends WebView {
    private final int maxHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ObservableBoolean hasMore;

    public MaxHeightWebView(Context context) {
        this(context, null);
    }

    public MaxHeightWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public MaxHeightWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed when the view is created. A 1920 px high screen gives a cap of 960 px.
        maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    /** The flag this view keeps up to date: true while part of the content is cut off. */
    public void setHasMore(ObservableBoolean hasMore) {
        this.hasMore = hasMore;
        updateHasMore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An AT_MOST spec already at or under the cap is left as it is.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            // An exact height above the cap becomes the cap; a looser spec becomes "at most the cap".
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so getMeasuredHeight holds the new height.
        updateHasMore();
    }

    private void updateHasMore() {
        // Kept in a local, so the posted task sets the same flag it compared, even if setHasMore
        // swaps it meanwhile.
        final ObservableBoolean flag = hasMore;
        if (flag == null) {
            return;
        }
        // getContentHeight is in CSS pixels; the view's height is in device pixels.
        float density = getResources().getDisplayMetrics().density;
        // At density 3, content of 500 CSS px is 1500 device px. That is more than a 960 px view,
        // so more is true.
        final boolean more = getContentHeight() * density > getMeasuredHeight();
        // Posts only on a change, so measuring again with the same result queues nothing.
        if (flag.get() != more) {
            // Posted, because observers of the flag may request a layout while this one runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    flag.set(more);
                }
            });
        }
    }
}
