/*
 * Abstract binding base for a product detail screen that exposes an icon, a name, a count and a
 * price view, plus a bindable CartItem slot named mCartItem.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.CartItem;

public abstract class ProductDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final android.widget.TextView priceText;

    /**
     * icon comes from coverImage, nameText from titleText, countText from subtitleText, and
     * priceText from priceView.
     */
    protected ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView coverImage
        , android.widget.ImageView thumbnailView
        , android.widget.LinearLayout contentLayout
        , android.widget.TextView tagText
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView priceView
        , android.widget.TextView originalPriceText
        , android.widget.TextView descriptionText
        , android.view.View commentDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = coverImage;
        this.nameText = titleText;
        this.countText = subtitleText;
        this.priceText = priceView;
    }

        @Bindable
    protected CartItem mCartItem;

}
