package com.solnorio.android.common;

/**
 * View ID constants for the loading layout.
 */
public final class R$id {
    public static final int loading_view = 2131296954;
    public static final int tv_tips = 2131297602;

    private R$id() {
    }
}
