/*
 * Holds two CouponInfo entries side by side, both set through the constructor.
 */
package com.lornelio.malt.api.model;

/**
 * 包装商店优惠券对象
 */

public class WrapperShopCouponInfo extends ModelBase{
    public CouponInfo model;
    public CouponInfo model2;

    public WrapperShopCouponInfo(CouponInfo model, CouponInfo model2){
        this.model = model;
        this.model2 = model2;
    }
}
