/*
 * Wraps one CouponInfo as a list adapter item for CouponDialog.
 */
package com.norvador.sjhw.briefing.ui.main;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lornelio.malt.api.model.CouponInfo;
import com.norvador.sjhw.R;

import java.io.Serializable;

public class CouponItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 20180524L;
    public CouponInfo coupon;

    public CouponItem(CouponInfo coupon) {
        this.coupon = coupon;
    }

    @Override
    public int getViewType() {
        // The row layout id doubles as the view type.
        return R.layout.choose_dialog_rv_item;
    }
}
