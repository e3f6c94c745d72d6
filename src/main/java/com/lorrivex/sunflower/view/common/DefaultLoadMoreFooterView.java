package com.lorrivex.sunflower.view.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvador.sjhw.R;

/**
 * The load-more footer row of a LoadMoreAdapter list: a spinner and a text telling whether more
 * can be pulled up, the next page is loading, or there is no more data. The adapter sets the state.
 */
public class DefaultLoadMoreFooterView extends LinearLayout {

    /**
     * Set by LoadMoreAdapter. Any other value shows the idle text without the spinner.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    private final ProgressBar progressView;
    private final TextView textView;

    public DefaultLoadMoreFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.sunflower_footer_height));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Attached to this view. The layout must hold the progress and text ids looked up below.
        LayoutInflater.from(context).inflate(R.layout.sunflower_load_more_footer, this, true);
        progressView = findViewById(R.id.sunflower_footer_progress);
        textView = findViewById(R.id.sunflower_footer_text);
        // Starts idle until the adapter sets a state.
        setState(STATE_IDLE);
    }

    public void setState(int state) {
        // The spinner shows only while loading. No-more and idle show text alone.
        progressView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        textView.setText(state == STATE_LOADING ? R.string.sunflower_footer_loading
                : state == STATE_NO_MORE ? R.string.sunflower_footer_no_more
                : R.string.sunflower_footer_idle);
    }
}
