/*
 * Holds one cart entry for the compact cart row layout: same data type as CartItem, different
 * layout.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;

public class CartItemCompact extends BaseItem {

    public CartItemInfo cartItemInfo;

    public CartItemCompact(CartItemInfo item) {
        this.cartItemInfo = item;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_item_cart;
    }
}
