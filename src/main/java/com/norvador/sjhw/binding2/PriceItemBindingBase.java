/*
 * Abstract base for a cart price row binding that exposes an image, a name, a quantity and a total
 * view, and keeps a bindable CartItemEditItem for subclasses to bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.CartItemEditItem;

public abstract class PriceItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView quantityView;

  @NonNull
  public final TextView totalView;

  @Bindable
  protected CartItemEditItem mCartItem;

  /**
   * Stores the four views as given; the caller must pass them in image, name, quantity, total
   * order, because the three TextView parameters share a type.
   */
  protected PriceItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView nameView, TextView quantityView, TextView totalView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.nameView = nameView;
    this.quantityView = quantityView;
    this.totalView = totalView;
  }
}
