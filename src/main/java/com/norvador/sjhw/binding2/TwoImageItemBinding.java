/*
 * Declares the bindable state and view handles for a list item with two images: a model, click and
 * long-click listeners, and the two image views. A concrete subclass supplies the views and the
 * variable handling.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.norvador.sjhw.adapter.item.ModelItem;

public abstract class TwoImageItemBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setters and read during its binding pass.
     */
    @Bindable protected ModelItem modelItem;
    @Bindable protected ItemClickListener clickHandler;
    @Bindable protected ItemLongClickListener longClickHandler;

    @NonNull public final ImageView coverImage;
    @NonNull public final ImageView actionImage;

    /**
     * The first image becomes coverImage and the second actionImage, so the subclass's argument
     * order decides which view is which.
     */
    protected TwoImageItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView left,
                                  ImageView right) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = left;
        this.actionImage = right;
    }

}
