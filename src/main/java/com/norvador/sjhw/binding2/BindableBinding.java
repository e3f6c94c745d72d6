/*
 * Abstract data-binding base for a list row that holds a FeedListItem model and an
 * ItemClickListener as bindable fields, which subclasses assign in their setters and read when
 * binding; it declares no views of its own.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedListItem;

public abstract class BindableBinding extends ViewDataBinding {

    @Bindable
    protected FeedListItem model;
    @Bindable
    protected ItemClickListener adapterHandler;

    protected BindableBinding(Object  _bindingComponent, View  _root, int  _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
