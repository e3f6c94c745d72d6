// Stand-in for ExpandLayout/ExpandTextView (no registry serves it): only what this app calls.
package com.zld.expandlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An ExpandTextView with a "全文"/"收起" (full text / collapse) switch under it; the switch only
 * shows when the text is longer than the collapsed height.
 */
public class ExpandLayout extends LinearLayout {
    public interface OnExpandListener {
        /** The switch was tapped; isExpand is the state asked for. */
        void onExpandChange(boolean isExpand);
    }

    private static final String EXPAND_TEXT = "全文";
    private static final String COLLAPSE_TEXT = "收起";

    private final ExpandTextView contentView;
    private final TextView tipView;
    private OnExpandListener listener;
    private String text;
    private String target;
    private boolean expanded;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new ExpandTextView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextColor(0xFF39A4D2);
        tipView.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(tipView, tipParams);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wanted = !expanded;
                if (listener != null) {
                    listener.onExpandChange(wanted);
                } else {
                    setText(text, target, wanted);
                }
            }
        });
        contentView.setLineCountCallback(new ExpandTextView.LineCountCallback() {
            @Override
            public void onLinesCounted(boolean expandable) {
                tipView.setText(expanded ? COLLAPSE_TEXT : EXPAND_TEXT);
                int visibility = expandable ? VISIBLE : GONE;
                if (tipView.getVisibility() != visibility) {
                    tipView.setVisibility(visibility);
                }
            }
        });
    }

    public void setText(String text, boolean expand) {
        setText(text, null, expand);
    }

    public void setText(String text, String target, boolean expand) {
        this.text = text;
        this.target = target;
        this.expanded = expand;
        contentView.setContent(text, target, expand);
    }

    public void setListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public void setOnLinkClickListener(ExpandTextView.OnLinkClickListener listener) {
        contentView.setOnLinkClickListener(listener);
    }
}
