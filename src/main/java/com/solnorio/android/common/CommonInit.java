package com.solnorio.android.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions shared by the views, plus the debug flag.
 */
public final class CommonInit {

    /** Screen width and height in pixels, from the system display metrics. */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The size (s_ parameter, pixels) asked of the image server's resize for full-screen
     * images: the screen width.
     */
    public static int imageResizeParam;

    /** Debug mode, set through Logger.setDebug by AppCore.init. */
    public static boolean isDebug;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        imageResizeParam = screenWidth;
    }

    private CommonInit() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** sp to whole pixels, rounded; follows the user's font scale. */
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
