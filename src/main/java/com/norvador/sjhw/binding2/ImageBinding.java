/*
 * Abstract data-binding base holding one ImageView and a bindable TitleItem2 variable for
 * subclasses to set and bind from.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.TitleItem2;

public abstract class ImageBinding extends ViewDataBinding {

    @Bindable
    protected TitleItem2 mItem;
    @NonNull
    public final ImageView imageView;

    protected ImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = image;
    }
}
