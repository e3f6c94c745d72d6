/*
 * Abstract binding base for a compact cart item row. It exposes an image view and three text views
 * as public final fields that subclasses fill from the inflated layout, and holds a bindable
 * CartItemCompactItem model that subclasses assign before binding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.CartItemCompactItem;

public abstract class IconTextBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @Bindable
    protected CartItemCompactItem model;

    protected IconTextBinding(Object  _bindingComponent, View  _root, int  _localFieldCount, android.widget.ImageView iconView, TextView  primaryText, TextView  secondaryText, TextView  tertiaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }
}
