/*
 * Abstract base for a shop or cart row binding that exposes two image views, the row layout and
 * five text views, and keeps a bindable ItemClickListener and CartItemCompact for subclasses. Its
 * constructor only stores the given views, so it depends on the caller passing them in the
 * declared order.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CartItemCompact;

public abstract class ShopItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView statusView;

  @Bindable
  protected ItemClickListener itemListener;

  @Bindable
  protected CartItemCompact item;

  protected ShopItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, ImageView badgeView, ConstraintLayout rootLayout, TextView titleView,
      TextView subtitleView, TextView priceView, TextView countView, TextView statusView,
      View unreadIndicator) {
    // Eight views are stored; the final unreadIndicator argument is not kept in any field.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.rootLayout = rootLayout;
    // The five TextView parameters share one type, so a swapped argument compiles and binds the
    // wrong view.
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.countView = countView;
    this.statusView = statusView;
  }
}
