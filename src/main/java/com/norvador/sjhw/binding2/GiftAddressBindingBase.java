/*
 * Abstract data-binding base for the points exchange layout. It keeps the remark input, gift image
 * and name, address, receiver, quantity and phone texts, the hint and the exchange button as
 * public final fields. Three @Bindable properties hold the gift, an observable allowEdit flag and
 * the address. Each is set through an abstract setter that a subclass implements.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import com.lornelio.malt.api.model.AddressInfo;
import com.lornelio.malt.api.model.GiftInfo;
import com.solnorio.android.tabbar.TitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the points exchange screen binding (ac_points_change).
 */
public abstract class GiftAddressBindingBase extends ViewDataBinding {
  /**
   * The only EditText here, so it is the one field whose text the user can change.
   */
  @NonNull
  public final EditText remarkEdit;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView giftNameView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView receiverView;

  @NonNull
  public final TextView quantityView;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final TextView exchangeButton;

  @Bindable
  protected GiftInfo gift;

  /**
   * ObservableBoolean, so it can be toggled in place after it is bound.
   */
  @Bindable
  protected ObservableBoolean allowEdit;

  @Bindable
  protected AddressInfo address;

  /**
   * Seventeen views arrive by position. The first three and several later ones, such as toolbar
   * and emojiView, are taken but not assigned to fields.
   */
  protected GiftAddressBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addressNameView,
      View emojiLayout,
      View composeList,
      EditText remarkEdit,
      View rightView,
      ImageView giftImageView,
      ImageView editAddressView,
      View inputView,
      TitleToolbar toolbar,
      TextView emojiView,
      TextView hintView,
      TextView giftNameView,
      TextView addressView,
      TextView receiverView,
      TextView quantityView,
      TextView phoneView,
      TextView exchangeButton) {
    // Must come first, before the nine final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.remarkEdit = remarkEdit;
    this.giftImageView = giftImageView;
    this.hintView = hintView;
    this.giftNameView = giftNameView;
    this.addressView = addressView;
    this.receiverView = receiverView;
    this.quantityView = quantityView;
    this.phoneView = phoneView;
    this.exchangeButton = exchangeButton;
  }

  /**
   * Abstract; takes the gift value, which may be null.
   */
  public abstract void setGift(@Nullable GiftInfo gift);

  /**
   * Takes the allowEdit property value.
   */
  public abstract void setAddressSelected(@Nullable ObservableBoolean allowEdit);

  public abstract void setAddress(@Nullable AddressInfo address);
}
