/*
 * Abstract data-binding base for a card layout that holds the card, title and subtitle views as
 * public final fields and a bindable WantBuyItem slot for subclasses to set and bind from.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.adapter.item.WantBuyItem;

public abstract class CardBinding extends ViewDataBinding {

    @Bindable
    protected WantBuyItem mItem;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    /**
     * Arguments are positional, so a subclass must pass the card view and then the title and
     * subtitle text views in this order after the root and local field count.
     */
    protected CardBinding(Object bindingComponent, View root, int localFieldCount, MaterialCardView cardView, ConstraintLayout layout, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.titleView = title;
        this.subtitleView = subtitle;
    }
}
