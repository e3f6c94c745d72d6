/*
 * Holds one CartItemInfo in a public field and reports the rv_order_item layout resource as its
 * view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;

public class CartItemDetailItem extends BaseItem {
    public CartItemInfo cartDetail;

    public CartItemDetailItem(CartItemInfo cartDetail) {
        this.cartDetail = cartDetail;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_order_item;
    }
}
