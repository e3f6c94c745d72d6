/*
 * Holds one CartItemInfo in a public field and reports the dialog_item_goods layout resource as
 * its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;

public class CartItemSummaryItem extends BaseItem {
    public CartItemInfo cartSummary;

    public CartItemSummaryItem(CartItemInfo cartSummary) {
        this.cartSummary = cartSummary;
    }

    @Override
    public int getViewType() {
        return R.layout.dialog_item_goods;
    }
}
