/*
 * Holds only a bindable goods list item and no view references. The constructor passes its
 * arguments straight to ViewDataBinding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.GoodsListItem;

public abstract class ModelItemBinding extends ViewDataBinding {

    // values
    @Bindable
    protected GoodsListItem item;

    protected ModelItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
