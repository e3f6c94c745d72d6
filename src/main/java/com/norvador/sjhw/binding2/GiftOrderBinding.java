/*
 * Exposes a gift order screen's list and three text views, and holds the GiftOrder that subclasses
 * bind through setGiftOrder.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.GiftOrder;
import com.solnorio.android.tabbar.TitleToolbar;

public abstract class GiftOrderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView expressCompanyText;

  @NonNull
  public final TextView expressNoText;

  @Bindable
  protected GiftOrder giftOrder;

  protected GiftOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, View line1, View line2, RecyclerView list, TitleToolbar toolbar,
      TextView title, TextView subtitle, TextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the list and the title, subtitle and footer views are kept as public fields; each field
    // takes the argument it is assigned from here.
    this.recyclerView = list;
    this.titleView = title;
    this.expressCompanyText = subtitle;
    this.expressNoText = footer;
  }

  public abstract void setGiftOrder(@Nullable GiftOrder giftOrder);
}
