/*
 * Abstract binding base for an address card row. It exposes the card view and five text labels as
 * public final fields, and holds a bindable AddressItem model and an ItemClickListener
 * adapterHandler for subclasses to set. Subclasses pass the views found in the inflated layout to
 * the constructor in its parameter order, and the labels are numbered one to five in that same
 * order.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.AddressItem;

public abstract class MaterialCardBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @Bindable
    protected AddressItem model;
    @Bindable
    protected ItemClickListener adapterHandler;

    protected MaterialCardBinding(Object  _bindingComponent, View  _root, int  _localFieldCount, com.google.android.material.card.MaterialCardView  cardView, androidx.constraintlayout.widget.ConstraintLayout  rootLayout, View  carView, TextView  labelOne, TextView  labelTwo, TextView  labelThree, TextView  labelFour, TextView  labelFive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }
}
