/*
 * Holds one CartItemInfo in a public field and reports the rv_order_detail_goods layout resource
 * as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;

public class CartItemEditItem extends BaseItem {
    public CartItemInfo cartItem;

    public CartItemEditItem(CartItemInfo cartItem) {
        this.cartItem = cartItem;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_order_detail_goods;
    }
}
