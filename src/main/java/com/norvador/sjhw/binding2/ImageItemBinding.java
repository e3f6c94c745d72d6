package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a feed item bound to a single ImageView, with a listener of type ItemClickListener bound next
 * to it.
 */
public abstract class ImageItemBinding extends ViewDataBinding {
    // values
    @Bindable
    protected com.norvador.sjhw.adapter.item.FeedItemBase feed;
    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener realListener;
    // views
    @NonNull
    public final android.widget.ImageView imageView;

    protected ImageItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
}
