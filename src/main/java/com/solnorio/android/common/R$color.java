/*
 * Re-exports color resource IDs from com.norvador.sjhw.R under this package. Each field holds
 * exactly the ID of the same-named field there.
 */
package com.solnorio.android.common;

import com.norvador.sjhw.R;

public final class R$color {
    public static final int primary_text_dark = R.color.primary_text_dark;
    public static final int primary_text_light = R.color.primary_text_light;
    public static final int red = R.color.red;
    public static final int secondary_text_dark = R.color.secondary_text_dark;
    public static final int secondary_text_disabled_dark = R.color.secondary_text_disabled_dark;
    public static final int secondary_text_disabled_light = R.color.secondary_text_disabled_light;
    public static final int secondary_text_light = R.color.secondary_text_light;
    public static final int tint_color_dark = R.color.tint_color_dark;
    public static final int tint_color_light = R.color.tint_color_light;
    public static final int transparent = R.color.transparent;
    public static final int vip_gold = R.color.vip_gold;

    /**
     * Private constructor blocks instantiation, since only the static IDs are meant for use.
     */
    private R$color() {
    }
}
