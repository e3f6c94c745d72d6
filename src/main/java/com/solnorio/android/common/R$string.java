/*
 * Re-exports four string resource IDs from com.norvador.sjhw.R into this package. Each holds
 * exactly the same-named ID there, so both always resolve to the same text.
 */
package com.solnorio.android.common;

import com.norvador.sjhw.R;

public final class R$string {
    public static final int net_error = R.string.net_error;
    public static final int net_error_have_a_try = R.string.net_error_have_a_try;
    public static final int we_content_is_empty = R.string.we_content_is_empty;
    public static final int we_content_reload = R.string.we_content_reload;

    private R$string() {
    }
}
