/*
 * Abstract binding base for a shop row: a ConstraintLayout root with title and footer TextViews.
 * It also holds bindable slots for a FeedMOItem, a long-click selectionHandler and a click
 * handler, which a subclass binds.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ShopBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView footerText;

    /**
     * Views are passed in the order root, title, footer and stay fixed because the fields are
     * final.
     */
    protected ShopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView titleText
        , android.widget.TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.footerText = footerText;
    }

        @Bindable
    protected com.norvador.sjhw.adapter.item.FeedMOItem shopInfo;

        /**
         * Long clicks and plain clicks use separate listener types held in separate slots.
         */
        @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener selectionHandler;

        @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler;

}
