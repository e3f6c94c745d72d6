// Stand-in for ExpandLayout/ExpandTextView (no registry serves it): only what this app calls.
package com.zld.expandlayout;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text that collapses to a few lines, with clickable "#topic#" and "@name" links. A target
 * passed with the text is linked as "@target" where the text mentions it, otherwise it is
 * shown in front of the text as a "#target#" topic.
 */
public class ExpandTextView extends TextView {
    /** Link types passed to OnLinkClickListener. */
    public static final int LINK_TOPIC = 1;
    public static final int LINK_USER = 2;

    private static final Pattern TOPIC = Pattern.compile("#([^#\\s][^#]*)#");

    public interface OnLinkClickListener {
        void onLinkClick(int type, String keyword);
    }

    /** Told by onMeasure whether the text is longer than the collapsed height. */
    interface LineCountCallback {
        void onLinesCounted(boolean expandable);
    }

    private int maxCollapsedLines = 3;
    private int linkColor = 0xFF39A4D2;
    private boolean expanded;
    private int countedForWidth = -1;
    private OnLinkClickListener linkClickListener;
    private LineCountCallback lineCountCallback;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    void setLineCountCallback(LineCountCallback callback) {
        this.lineCountCallback = callback;
    }

    public void setMaxCollapsedLines(int lines) {
        this.maxCollapsedLines = lines;
        countedForWidth = -1;
        requestLayout();
    }

    public void setContent(String text, String target, boolean expanded) {
        this.expanded = expanded;
        String body = text == null ? "" : text;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean hasTarget = !TextUtils.isEmpty(target);
        if (hasTarget && !body.contains("@" + target) && !body.contains("#" + target + "#")) {
            builder.append('#').append(target).append("# ");
        }
        builder.append(body);
        String plain = builder.toString();
        Matcher topics = TOPIC.matcher(plain);
        while (topics.find()) {
            builder.setSpan(new LinkSpan(LINK_TOPIC, topics.group(1)), topics.start(), topics.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (hasTarget) {
            String mention = "@" + target;
            for (int i = plain.indexOf(mention); i >= 0; i = plain.indexOf(mention, i + mention.length())) {
                builder.setSpan(new LinkSpan(LINK_USER, target), i, i + mention.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
        countedForWidth = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0
                && available != countedForWidth) {
            countedForWidth = available;
            StaticLayout full = new StaticLayout(getText(), getPaint(), available, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            boolean expandable = full.getLineCount() > maxCollapsedLines;
            int lines = expandable && !expanded ? maxCollapsedLines : Integer.MAX_VALUE;
            if (getMaxLines() != lines) {
                setMaxLines(lines);
            }
            if (lineCountCallback != null) {
                lineCountCallback.onLinesCounted(expandable);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Touches on a link are handled here; elsewhere they fall through to the parent. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (text instanceof Spanned && layout != null) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            LinkSpan[] links = ((Spanned) text).getSpans(offset, offset, LinkSpan.class);
            if (links.length > 0 && x >= layout.getLineLeft(line) && x <= layout.getLineRight(line)) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    links[0].onClick(this);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private class LinkSpan extends ClickableSpan {
        private final int type;
        private final String keyword;

        LinkSpan(int type, String keyword) {
            this.type = type;
            this.keyword = keyword;
        }

        @Override
        public void onClick(View widget) {
            if (linkClickListener != null) {
                linkClickListener.onLinkClick(type, keyword);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(linkColor);
            paint.setUnderlineText(false);
        }
    }
}
