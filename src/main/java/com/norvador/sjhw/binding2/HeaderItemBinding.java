/*
 * Abstract data binding base declaring a HonorItem and an ItemClickListener as bindable variables,
 * which a subclass layout sets through generated setters and binds to its views.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.HonorItem;

public abstract class HeaderItemBinding extends ViewDataBinding {

    @Bindable
    protected HonorItem mHonorItem;
    @Bindable
    protected ItemClickListener mClickHandler;

    protected HeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftImage, ImageView rightImage) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
