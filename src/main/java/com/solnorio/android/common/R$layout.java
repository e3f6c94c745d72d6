/*
 * Re-exports the progress_spinner layout ID from com.norvador.sjhw.R into this package.
 */
package com.solnorio.android.common;

import com.norvador.sjhw.R;

public final class R$layout {
    public static final int progress_spinner = R.layout.progress_spinner;

    private R$layout() {
    }
}
