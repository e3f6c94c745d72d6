/*
 * Abstract binding base for a search item row. It exposes the root ConstraintLayout and a title
 * TextView as public final fields, and holds a bindable SearchItem model and an ItemClickListener
 * listener that subclasses assign in their setters and read when binding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.SearchItem;

public abstract class TitleTextBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected SearchItem model;
    @Bindable
    protected ItemClickListener listener;

    protected TitleTextBinding(Object  _bindingComponent, View  _root, int  _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout  rootLayout, TextView  titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
