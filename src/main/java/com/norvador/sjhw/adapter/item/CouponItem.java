/*
 * Wraps one coupon record for display with the coupon row layout, whose resource id doubles as the
 * view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CouponInfo;
import com.norvador.sjhw.R;

public class CouponItem extends BaseItem {

    public CouponInfo coupon;

    public CouponItem(CouponInfo coupon){
        this.coupon = coupon;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_item_coupon;
    }
}
