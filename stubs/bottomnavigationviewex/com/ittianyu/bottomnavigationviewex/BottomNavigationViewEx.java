// Stand-in for BottomNavigationViewEx (no registry serves it): only what this app calls.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

/** BottomNavigationView with switches for the label animation and the shifting modes. */
public class BottomNavigationViewEx extends BottomNavigationView {
    /** Same value as the material library's LABEL_VISIBILITY_AUTO / LABEL_VISIBILITY_LABELED. */
    private static final int LABEL_VISIBILITY_AUTO = -1;
    private static final int LABEL_VISIBILITY_LABELED = 1;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With false, the selected item's label no longer grows: every label of every item gets the
     * size of the smallest one.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable) {
            List<TextView> labels = new ArrayList<>();
            collectLabels(this, labels);
            float smallest = Float.MAX_VALUE;
            for (TextView label : labels) {
                smallest = Math.min(smallest, label.getTextSize());
            }
            for (TextView label : labels) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallest);
            }
        }
        return this;
    }

    /** With false, the items keep their places when one is selected. */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /** With false, every item always shows its label (no shifting mode). */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_AUTO : LABEL_VISIBILITY_LABELED);
        return this;
    }

    private static void collectLabels(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLabels(group.getChildAt(i), out);
            }
        }
    }
}
