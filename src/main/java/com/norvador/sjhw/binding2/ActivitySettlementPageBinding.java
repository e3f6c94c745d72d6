/*
 * Abstract data-binding base for the settlement layout. It holds an input for remarks, the goods
 * list, the address cards and the price and coupon texts. The constructor takes twenty-five views
 * in layout order and keeps fifteen as public final fields. There are no @Bindable properties, so
 * all content goes onto these views directly through the fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.solnorio.android.tabbar.TitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the settlement screen binding (ac_settlement_page).
 */
public abstract class ActivitySettlementPageBinding extends ViewDataBinding {
  /**
   * EditText rather than TextView, so its contents can be edited on screen and read back through
   * this field.
   */
  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final ImageView couponArrow;

  /**
   * MaterialCardView containers. The name of each field, not its type, is what tells the two cards
   * apart.
   */
  @NonNull
  public final MaterialCardView goodsLayout;

  @NonNull
  public final MaterialCardView addressLayout;

  /**
   * A RecyclerView shows no rows until whoever uses this binding gives it an adapter and a layout
   * manager.
   */
  @NonNull
  public final RecyclerView goodsRecycler;

  /**
   * The price, address, contact and coupon views from here down are all TextViews, filled directly
   * because the binding has no bindable model.
   */
  @NonNull
  public final TextView payPriceText;

  @NonNull
  public final TextView discountPriceText;

  @NonNull
  public final TextView emptyAddressText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView receiverText;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView couponPriceText;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView couponDescText;

  /**
   * Twenty-five arguments are matched by position. Several share a type, so a swapped argument
   * compiles but binds the wrong view.
   */
  protected ActivitySettlementPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText remarkInput,
      ImageView couponArrow,
      ImageView view3,
      MaterialCardView goodsLayout,
      MaterialCardView addressLayout,
      MaterialCardView view11,
      MaterialCardView view20,
      RecyclerView goodsRecycler,
      TitleToolbar view1,
      TextView payPriceText,
      TextView view23,
      TextView discountPriceText,
      TextView view17,
      TextView view14,
      TextView emptyAddressText,
      TextView addressText,
      TextView receiverText,
      TextView submitButton,
      TextView phoneText,
      TextView couponPriceText,
      TextView totalPriceText,
      TextView view21,
      TextView couponDescText,
      TextView view12,
      View view10) {
    // The superclass call must come before the fifteen final field assignments below.
    super(_bindingComponent, _root, _localFieldCount);
    this.remarkInput = remarkInput;
    this.couponArrow = couponArrow;
    this.goodsLayout = goodsLayout;
    this.addressLayout = addressLayout;
    this.goodsRecycler = goodsRecycler;
    this.payPriceText = payPriceText;
    this.discountPriceText = discountPriceText;
    this.emptyAddressText = emptyAddressText;
    this.addressText = addressText;
    this.receiverText = receiverText;
    this.submitButton = submitButton;
    this.phoneText = phoneText;
    this.couponPriceText = couponPriceText;
    this.totalPriceText = totalPriceText;
    this.couponDescText = couponDescText;
  }
}
