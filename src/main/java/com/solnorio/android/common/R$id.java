/*
 * Re-exports two view ID resources, loading_view and tv_tips, from com.norvador.sjhw.R into this
 * package.
 */
package com.solnorio.android.common;

import com.norvador.sjhw.R;

public final class R$id {
    public static final int loading_view = R.id.loading_view;
    public static final int tv_tips = R.id.tv_tips;

    private R$id() {
    }
}
