/*
 * Abstract data-binding base for a list row rooted in a ConstraintLayout. It keeps the root and
 * two text views as fields and holds two bindable variables, a UserTopicItem model and an
 * ItemClickListener, which subclasses set and read.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.UserTopicItem;

public abstract  class ConstraintBinding extends ViewDataBinding {

    @Bindable
    protected UserTopicItem model;
    @Bindable
    protected ItemClickListener adapterHandler;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    /**
     * The title and subtitle arguments land in titleView and subtitleView, and the argument order
     * after the local field count must match what the subclass passes.
     */
    protected ConstraintBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView image, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = title;
        this.subtitleView = subtitle;
    }
}
