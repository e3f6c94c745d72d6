/*
 * Abstract binding base for a goods card row. It exposes an image view and two text views as
 * public final fields, and holds a bindable GoodsCardItem model and an ItemClickListener listener
 * that subclasses assign in their setters and read when binding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.GoodsCardItem;

public abstract class ImageTextBinding3 extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @Bindable
    protected GoodsCardItem model;
    @Bindable
    protected ItemClickListener listener;

    protected ImageTextBinding3(Object  _bindingComponent, View  _root, int  _localFieldCount, android.widget.ImageView iconView, TextView  primaryText, TextView  secondaryText, TextView  oldText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
