/*
 * Abstract binding base with no view fields that holds only a bindable TagFilterItem and an
 * ItemClickListener. Its constructor passes its arguments straight to ViewDataBinding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.TagFilterItem;

public abstract class ItemSelectionBinding extends ViewDataBinding {


    @Bindable
    protected TagFilterItem item;

    @Bindable
    protected ItemClickListener handler;

    protected ItemSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
