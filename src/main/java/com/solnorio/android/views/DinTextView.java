/*
 * Text view that sets the typeface from FontUtils in each of its three constructors.
 */
package com.solnorio.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.FontUtils;

public class DinTextView extends AppCompatTextView {

    public DinTextView(Context context) {
        super(context);
        applyDinFont(context);
    }

    /**
     * Called after super in each constructor, so this typeface replaces any typeface applied from
     * attributes or style.
     */
    private void applyDinFont(Context context) {
        setTypeface(FontUtils.getTypeface(context));
    }

    public DinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDinFont(context);
    }

    public DinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDinFont(context);
    }
}
