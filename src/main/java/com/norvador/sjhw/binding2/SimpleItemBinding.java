/*
 * Abstract data binding base declaring one bindable CartItemDetailItem variable and no views, for
 * a subclass layout to set and bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.CartItemDetailItem;

public abstract class SimpleItemBinding extends ViewDataBinding {
    @Bindable
    protected CartItemDetailItem mCartItem;

    protected SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
