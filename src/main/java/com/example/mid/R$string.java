/*
 * Re-exports the app_name string resource ID from com.norvador.sjhw.R into this package.
 */
package com.example.mid;

import com.norvador.sjhw.R;

public final class R$string {
    public static final int app_name = R.string.app_name;

    private R$string() {
    }
}
