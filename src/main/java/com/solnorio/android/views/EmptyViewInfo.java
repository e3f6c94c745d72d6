/*
 * RelativeLayout that exposes title, description and icon views as public fields; its four
 * constructors only forward their arguments to RelativeLayout.
 */
package com.solnorio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EmptyViewInfo extends RelativeLayout {

    public TextView descriptionText;
    public ImageView icon;
    public TextView titleText;

    public EmptyViewInfo(Context context) {
        super(context);
    }

    public EmptyViewInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument RelativeLayout constructor exists only from API level 21.
     */
    public EmptyViewInfo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
