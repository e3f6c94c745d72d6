/*
 * Abstract data-binding base for one row of the cart summary list. It keeps the image, root
 * layout, name, count and price views as public final fields, and holds one bindable item.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.norvador.sjhw.adapter.item.CartItemSummaryItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the cart summary row binding (dialog_item_goods).
 */
public abstract class CartItemBindingBase extends ViewDataBinding {
  /**
   * Final, so every field keeps the view given once at construction.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @Bindable
  protected CartItemSummaryItem item;

  /**
   * All five views are stored, in the order they are given.
   */
  protected CartItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      ConstraintLayout rootLayout,
      TextView nameText,
      TextView countText,
      TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.countText = countText;
    this.priceText = priceText;
  }
}
