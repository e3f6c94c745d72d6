/*
 * Re-exports dimension resource IDs from com.norvador.sjhw.R under this package. Each field holds
 * the ID of its same-named counterpart, and the fields are ordered by name as text, not by number.
 */
package com.solnorio.android.common;

import com.norvador.sjhw.R;

public final class R$dimen {
    /**
     * These are plain int IDs; resolve them to pixels through Resources, for example with
     * getDimensionPixelSize.
     */
    public static final int btn_corner_radius = R.dimen.btn_corner_radius;
    public static final int height_bottom_tab = R.dimen.height_bottom_tab;
    public static final int height_dot_view = R.dimen.height_dot_view;
    /**
     * Margin names sort as strings, so margin_10 comes before margin_2. Look fields up by name,
     * not by position.
     */
    public static final int margin_0 = R.dimen.margin_0;
    public static final int margin_1 = R.dimen.margin_1;
    public static final int margin_10 = R.dimen.margin_10;
    public static final int margin_12 = R.dimen.margin_12;
    public static final int margin_14 = R.dimen.margin_14;
    public static final int margin_16 = R.dimen.margin_16;
    public static final int margin_2 = R.dimen.margin_2;
    public static final int margin_20 = R.dimen.margin_20;
    public static final int margin_24 = R.dimen.margin_24;
    public static final int margin_26 = R.dimen.margin_26;
    public static final int margin_28 = R.dimen.margin_28;
    public static final int margin_30 = R.dimen.margin_30;
    public static final int margin_32 = R.dimen.margin_32;
    public static final int margin_4 = R.dimen.margin_4;
    public static final int margin_48 = R.dimen.margin_48;
    public static final int margin_6 = R.dimen.margin_6;
    public static final int margin_64 = R.dimen.margin_64;
    public static final int margin_8 = R.dimen.margin_8;
    public static final int margin_95 = R.dimen.margin_95;
    public static final int nav_header_height = R.dimen.nav_header_height;
    public static final int nav_header_vertical_spacing = R.dimen.nav_header_vertical_spacing;
    /**
     * Padding names follow the same string order, so padding_10 through padding_18 come before
     * padding_2.
     */
    public static final int padding_0 = R.dimen.padding_0;
    public static final int padding_10 = R.dimen.padding_10;
    public static final int padding_12 = R.dimen.padding_12;
    public static final int padding_14 = R.dimen.padding_14;
    public static final int padding_16 = R.dimen.padding_16;
    public static final int padding_18 = R.dimen.padding_18;
    public static final int padding_2 = R.dimen.padding_2;
    public static final int padding_24 = R.dimen.padding_24;
    public static final int padding_26 = R.dimen.padding_26;
    public static final int padding_32 = R.dimen.padding_32;
    public static final int padding_38 = R.dimen.padding_38;
    public static final int padding_4 = R.dimen.padding_4;
    public static final int padding_48 = R.dimen.padding_48;
    public static final int padding_56 = R.dimen.padding_56;
    public static final int padding_6 = R.dimen.padding_6;
    public static final int padding_64 = R.dimen.padding_64;
    public static final int padding_8 = R.dimen.padding_8;
    public static final int padding_95 = R.dimen.padding_95;
    public static final int padding_horizontal = R.dimen.padding_horizontal;
    public static final int padding_horizontal_negative = R.dimen.padding_horizontal_negative;
    /**
     * Text size names are also sorted as strings, which is why size_8sp and size_9sp come last in
     * the group.
     */
    public static final int size_10sp = R.dimen.size_10sp;
    public static final int size_11sp = R.dimen.size_11sp;
    public static final int size_12sp = R.dimen.size_12sp;
    public static final int size_13sp = R.dimen.size_13sp;
    public static final int size_14sp = R.dimen.size_14sp;
    public static final int size_15sp = R.dimen.size_15sp;
    public static final int size_16sp = R.dimen.size_16sp;
    public static final int size_17sp = R.dimen.size_17sp;
    public static final int size_18sp = R.dimen.size_18sp;
    public static final int size_19sp = R.dimen.size_19sp;
    public static final int size_20sp = R.dimen.size_20sp;
    public static final int size_24sp = R.dimen.size_24sp;
    public static final int size_26sp = R.dimen.size_26sp;
    public static final int size_28sp = R.dimen.size_28sp;
    public static final int size_30sp = R.dimen.size_30sp;
    public static final int size_32sp = R.dimen.size_32sp;
    public static final int size_8sp = R.dimen.size_8sp;
    public static final int size_9sp = R.dimen.size_9sp;
    public static final int tab_height = R.dimen.tab_height;

    /**
     * Private constructor: the class exists only for its static IDs.
     */
    private R$dimen() {
    }
}
