/*
 * Holds one CartItemInfo in a public field and reports the rv_order_detail layout resource as its
 * view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;

public class CartItemCompactItem extends BaseItem {
    public CartItemInfo cartCompact;

    public CartItemCompactItem(CartItemInfo cartCompact) {
        this.cartCompact = cartCompact;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_order_detail;
    }
}
