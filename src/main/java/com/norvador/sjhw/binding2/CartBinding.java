/*
 * Abstract view-binding base for a layout with a LinearLayout root. It keeps that root and offers
 * two bindable slots, an item and a click handler, which a concrete subclass fills and binds.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class CartBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    protected CartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.RelativeLayout selectLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

        @Bindable
    protected FeedItemBase item;

        @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler;

}
