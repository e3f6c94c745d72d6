/*
 * Abstract binding that holds a bindable SubtitleItem model and an item click listener. It
 * declares no view fields and no setters.
 */
package com.norvador.sjhw.binding2;

import androidx.databinding.Bindable;

public abstract class StateBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickListener;
    @Bindable
    protected com.norvador.sjhw.adapter.item.SubtitleItem model;

    protected StateBinding(Object bindingComponent, android.view.View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
