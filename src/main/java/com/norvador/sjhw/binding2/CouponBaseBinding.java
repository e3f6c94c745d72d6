/*
 * Abstract data-binding base that declares only two bindable variables, the CouponItem shown by a
 * row and the ItemClickListener it reports to; subclasses such as CouponItemBinding2 own the views
 * and the binding logic.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.briefing.ui.main.CouponItem;

public abstract class CouponBaseBinding extends ViewDataBinding {

    @Bindable
    protected CouponItem mainItem;
    @Bindable
    protected ItemClickListener listener;

    protected CouponBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
