/*
 * Shop header row in the cart; cartShop is assigned after construction through the public field.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CartShopInfo;
import com.norvador.sjhw.R;

public class CartShopItem extends BaseItem {

    public CartShopInfo cartShop;

    @Override
    public int getViewType() {
        return R.layout.rv_item_cart_shop;
    }
}
