/*
 * Holds one CouponInfo in a public field and reports the rv_item_dialog_coupon layout resource as
 * its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CouponInfo;
import com.norvador.sjhw.R;

public class CouponItem2 extends BaseItem {
    public CouponInfo couponInfo;

    public CouponItem2(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_item_dialog_coupon;
    }
}
