/*
 * Abstract binding base for a cart item row that exposes an image view and a price view and holds
 * a bindable CartItemDetailItem.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.CartItemDetailItem;

public abstract class CartItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceView;

  @Bindable
  protected CartItemDetailItem cartItem;

  /**
   * The view arguments map by position: icon becomes imageView and label becomes priceView.
   */
  protected CartItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = icon;
    this.priceView = label;
  }
}
