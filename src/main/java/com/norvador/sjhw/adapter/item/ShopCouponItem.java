/*
 * Holds one WrapperShopCouponInfo in a public field and reports the rv_iv_shop_coupon_info layout
 * resource as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.WrapperShopCouponInfo;
import com.norvador.sjhw.R;

public class ShopCouponItem extends BaseItem {

    public WrapperShopCouponInfo shopCouponInfo;

    public ShopCouponItem(WrapperShopCouponInfo shopCouponInfo) {
        this.shopCouponInfo = shopCouponInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_shop_coupon_info;
    }

}
