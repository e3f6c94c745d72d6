/*
 * Abstract binding base for a row split into left and right RelativeLayouts, with a bindable
 * ShopCouponItem named order and a clickHandler for a subclass to bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.ShopCouponItem;

public abstract class OrderPairBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout leftLayout;

    @NonNull
    public final android.widget.RelativeLayout rightLayout;

    protected OrderPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout leftLayout
        , android.widget.RelativeLayout rightLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

        @Bindable
    protected ShopCouponItem order;

        @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler;

}
