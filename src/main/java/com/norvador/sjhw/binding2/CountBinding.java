/*
 * Abstract binding for a row that shows a count and a label from a ToggleItem, with an item click
 * listener. Four text views are passed in, and only the count and label views are kept as fields.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class CountBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickListener;
    /**
     * Bindable source of the count and label texts, typed as ToggleItem.
     */
    @Bindable
    protected com.norvador.sjhw.adapter.item.ToggleItem count;
    @NonNull
    public final android.widget.TextView countView;
    @NonNull
    public final android.widget.TextView labelView;

    protected CountBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView countTitleView
        , android.widget.TextView countView
        , android.widget.TextView labelTitleView
        , android.widget.TextView labelView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.countView = countView;
        this.labelView = labelView;
    }
}
