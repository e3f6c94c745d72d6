/*
 * Styleable table for DYLoadingView. The array lists attribute IDs, and each DYLoadingView_*
 * constant is an index into it, used to read values from the TypedArray that
 * obtainStyledAttributes returns.
 */
package com.solnorio.android.common;

public final class R$styleable {
    public static final int[] DYLoadingView = new int[]{2130968751, 2130968752, 2130968834, 2130968909, 2130969117, 2130969165, 2130969242, 2130969357, 2130969358, 2130969397, 2130969398, 2130969399};
    /**
     * The indexes follow array order: for example, DYLoadingView[2] is 2130968834, the value of
     * R$attr.duration, and DYLoadingView_duration is 2.
     */
    public static final int DYLoadingView_color1 = 0;
    public static final int DYLoadingView_color2 = 1;
    public static final int DYLoadingView_duration = 2;
    public static final int DYLoadingView_gap = 3;
    public static final int DYLoadingView_ltrScale = 4;
    public static final int DYLoadingView_mixColor = 5;
    public static final int DYLoadingView_pauseDuration = 6;
    public static final int DYLoadingView_radius1 = 7;
    public static final int DYLoadingView_radius2 = 8;
    public static final int DYLoadingView_rtlScale = 9;
    public static final int DYLoadingView_scaleEndFraction = 10;
    public static final int DYLoadingView_scaleStartFraction = 11;

    private R$styleable() {
    }
}
