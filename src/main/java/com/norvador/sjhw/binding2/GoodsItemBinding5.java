/*
 * Abstract binding base for an order goods row. It keeps a divider, a cover image, a content
 * layout, a nested RecyclerView, and title and price TextViews, and it exposes bindable goods and
 * clickHandler slots for a subclass to fill.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.OrderItem;

public abstract class GoodsItemBinding5 extends ViewDataBinding {

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.ImageView coverImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView priceText;

    protected GoodsItemBinding5(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.ImageView coverImage
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        , android.widget.TextView countText
        , android.widget.TextView priceText
    ) {
        // The base constructor runs first, and after that the views are fixed for the binding's
        // lifetime because the fields are final.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.priceText = priceText;
    }

        /**
         * goods holds an OrderItem and clickHandler holds the listener; both are protected so the
         * concrete subclass reads them when binding.
         */
        @Bindable
    protected OrderItem goods;

        @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler;

}
