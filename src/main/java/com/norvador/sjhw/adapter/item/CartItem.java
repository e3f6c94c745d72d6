/*
 * Cart goods row; cartItem is set after construction, since only the default constructor exists.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;

public class CartItem extends BaseItem {

    public CartItemInfo cartItem;

    @Override
    public int getViewType() {
        return R.layout.rv_item_cart_goods;
    }
}
