package com.lorrivex.sunflower.view.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.AttrRes;

import com.solnorio.android.common.R$color;

public final class ThemeUtils {

    /**
     * Returns the resolved color data when the attribute exists; otherwise it returns the red
     * resource id itself, not a color value.
     */
    public static int resolveThemeColor(Context context, @AttrRes int attr) {
        TypedValue outValue = new TypedValue();
        Resources.Theme currentTheme = context.getTheme();
        boolean resolved = currentTheme.resolveAttribute(attr, outValue, true);
        // falls back to the red color resource id when the attribute is missing
        return resolved ? outValue.data : R$color.red;
    }
}
