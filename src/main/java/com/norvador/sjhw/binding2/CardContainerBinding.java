/*
 * Abstract binding base for a card that wraps an included ShareZoneBinding. It keeps the
 * MaterialCardView and the child binding as public fields, holds a bindable FeedItemBase item, and
 * declares setItem for subclasses to bind that item.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class CardContainerBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final ShareZoneBinding shareLayout;



    @Bindable
    protected FeedItemBase item;

    protected CardContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView card, MaterialCardView card2, ShareZoneBinding contentBinding) {
        super(_bindingComponent, _root, _localFieldCount);

        this.card = card;
        this.shareLayout = contentBinding;
        // Links shareLayout to this binding as its containing binding, so rebind requests from the
        // included layout are routed through this one.
        setContainedBinding(this.shareLayout);
    }

    public abstract void setItem(@Nullable FeedItemBase item);
}
