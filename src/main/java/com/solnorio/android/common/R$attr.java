/*
 * Holds literal attribute resource IDs. The values match, in order, the entries of
 * R$styleable.DYLoadingView, so the two classes must change together.
 */
package com.solnorio.android.common;

public final class R$attr {
    public static final int color1 = 2130968751;
    public static final int color2 = 2130968752;
    public static final int duration = 2130968834;
    public static final int gap = 2130968909;
    public static final int ltrScale = 2130969117;
    public static final int mixColor = 2130969165;
    public static final int pauseDuration = 2130969242;
    public static final int radius1 = 2130969357;
    public static final int radius2 = 2130969358;
    public static final int rtlScale = 2130969397;
    public static final int scaleEndFraction = 2130969398;
    public static final int scaleStartFraction = 2130969399;

    /**
     * Private constructor: the class only carries constants.
     */
    private R$attr() {
    }
}
