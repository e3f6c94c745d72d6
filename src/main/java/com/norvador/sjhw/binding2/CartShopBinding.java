/*
 * Abstract binding base for a cart shop section that exposes one text view as shop and holds a
 * bindable CartShopItem.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.adapter.item.CartShopItem;

public abstract class CartShopBinding extends ViewDataBinding {
  @NonNull
  public final TextView shop;

  @Bindable
  protected CartShopItem mCartShop;

  /**
   * titleText is stored as shop, the only public view this base exposes.
   */
  protected CartShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shop = titleText;
  }
}
