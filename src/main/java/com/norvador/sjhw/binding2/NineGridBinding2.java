package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a feed item shown in a nine-grid view, with a listener of type ItemClickListener bound next to
 * it.
 */
public abstract class NineGridBinding2 extends ViewDataBinding {
    // values
    @Bindable
    protected com.norvador.sjhw.adapter.item.FeedItemBase feed;
    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener realListener;
    // views
    @NonNull
    public final com.assionhonty.lib.assninegridview.AssNineGridView nineGridView;

    protected NineGridBinding2(Object bindingComponent, View root, int localFieldCount
        , com.assionhonty.lib.assninegridview.AssNineGridView nineGridView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nineGridView = nineGridView;
    }
}
