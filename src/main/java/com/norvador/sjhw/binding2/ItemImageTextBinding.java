/*
 * A concrete subclass fills in the media item and listener and supplies the four views. This base
 * keeps the values in protected fields and the views in public final fields for callers.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a media selection item: two images, a LinearLayout and a text, bound to the item
 * and an ItemClickListener listener.
 */
public abstract class ItemImageTextBinding extends ViewDataBinding {
    // values
    @Bindable
    protected com.norvador.sjhw.adapter.item.MediaSelectItem media;
    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener listener;
    // views
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    public final android.widget.LinearLayout linearLayout1;
    @NonNull
    public final android.widget.TextView textView1;

    /**
     * Arguments map by position, not by name: imageView1 goes to imageView2, imageView2 to
     * imageView3, linearLayout to linearLayout1 and textView to textView1.
     */
    protected ItemImageTextBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView1
        , android.widget.ImageView imageView2
        , android.widget.LinearLayout linearLayout
        , android.widget.TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView2 = imageView1;
        this.imageView3 = imageView2;
        this.linearLayout1 = linearLayout;
        this.textView1 = textView;
    }
}
