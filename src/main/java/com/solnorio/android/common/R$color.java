package com.solnorio.android.common;

/**
 * Color resource IDs; these are generated, so change the resources instead of these values.
 */
public final class R$color {
    public static final int primary_text_dark = 2131100127;
    public static final int primary_text_light = 2131100132;
    public static final int red = 2131100136;
    public static final int secondary_text_dark = 2131100139;
    public static final int secondary_text_disabled_dark = 2131100142;
    public static final int secondary_text_disabled_light = 2131100143;
    public static final int secondary_text_light = 2131100146;
    public static final int tint_color_dark = 2131100165;
    public static final int tint_color_light = 2131100166;
    public static final int transparent = 2131100173;
    public static final int vip_gold = 2131100201;

    private R$color() {
    }
}
