package com.solnorio.android.common;

/**
 * Style resource ID.
 */
public final class R$style {
    public static final int AppAlertDialog = 2131820554;

    private R$style() {
    }
}
