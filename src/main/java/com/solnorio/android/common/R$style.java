/*
 * Re-exports the AppAlertDialog style ID from com.norvador.sjhw.R into this package.
 */
package com.solnorio.android.common;

import com.norvador.sjhw.R;

public final class R$style {
    public static final int AppAlertDialog = R.style.AppAlertDialog;

    private R$style() {
    }
}
