/*
 * Abstract binding for a title row: a bindable TitleItem and item click listener, with the title
 * text view exposed as titleView.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class TitleBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected com.norvador.sjhw.adapter.item.TitleItem title;
    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickListener;
    @NonNull
    public final android.widget.TextView titleView;

    protected TitleBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        // The constructor's title parameter is the TextView. It is stored in titleView and is not
        // the bindable title field.
        this.titleView = title;
    }
}
