package com.solnorio.android.common;

/**
 * Layout resource ID.
 */
public final class R$layout {
    public static final int progress_spinner = 2131493204;

    private R$layout() {
    }
}
