/*
 * Abstract data-binding base exposing a single ImageView and two bindable variables, a
 * FeedItemBase and an ItemClickListener, which subclasses set and read when binding the icon.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class IconBinding extends ViewDataBinding {

    @Bindable
    protected FeedItemBase mFeedItem;
    @Bindable
    protected ItemClickListener mListener;
    @NonNull
    public final ImageView imageView;

    protected IconBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = image;
    }
}
