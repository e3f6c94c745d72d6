package com.norvador.sjhw.briefing.ui.dialogs;

import android.content.Context;

import com.lornelio.malt.api.model.GoodsInfo;

/**
 * The goods poster sheet opened from a goods grid (BaseShopGoodsFragment): the same card and
 * targets as GoodsPosterShareDialog, with the caller choosing whether a tap outside closes it.
 */
public class GoodsPriceShareDialog extends GoodsPosterShareDialog {

    public GoodsPriceShareDialog(Context context, boolean cancelable, GoodsInfo goods) {
        super(context, goods);
        // Set before showDialog reads it. It governs both the back key and taps outside.
        this.cancelable = cancelable;
    }
}
