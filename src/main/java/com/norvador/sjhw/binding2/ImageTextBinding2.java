/*
 * Abstract data-binding base for a row with an image and a text view. It holds a bindable
 * RecommendUserItem model and an ItemClickListener for subclasses to set and read.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.RecommendUserItem;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    @Bindable
    protected RecommendUserItem model;
    @Bindable
    protected ItemClickListener adapterHandler;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    /**
     * The image and text arguments are stored in that order as imageView and textView.
     */
    protected ImageTextBinding2(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = image;
        this.textView = text;
    }
}
