/*
 * Abstract binding base for a row with one title TextView, plus bindable slots that hold a
 * HeritageMusicItem as orderItem and an ItemClickListener as clickHandler.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.HeritageMusicItem;

public abstract class OrderItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;

    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

        /**
         * Protected, so the concrete subclass reads and sets these slots.
         */
        @Bindable
    protected HeritageMusicItem orderItem;

        @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler;

}
