/*
 * Declares the views and two bindable variables of a data-binding class for a gift order detail
 * page. The page shows the gift picture, name and quantity, receiver, phone and address, express
 * company and number, order number and creation time, remark, status images, a service action and
 * copy actions. A concrete subclass passes the views to the constructor and implements setModel
 * and setHasExpress. These take a GiftOrder and an ObservableBoolean typed like giftOrder and
 * visibilityFlag. Screens attach clicks, such as the two copy actions, through the public fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import com.lornelio.malt.api.model.GiftOrder;
import com.solnorio.android.tabbar.TitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the gift order detail screen binding (ac_gift_order).
 */
public abstract class OrderDetailBindingBase2 extends ViewDataBinding {
  @NonNull
  public final View logisticsView;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final ImageView successRow;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ImageView pendingRow;

  @NonNull
  public final View exchangeRow;

  @NonNull
  public final View addressRow;

  @NonNull
  public final TextView expressCompanyText;

  @NonNull
  public final TextView copyExpressNoView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView copyableText;

  @NonNull
  public final TextView remarkRow;

  @NonNull
  public final TextView expressNoText;

  @NonNull
  public final TextView giftNameText;

  @NonNull
  public final TextView receiverRow;

  @NonNull
  public final TextView receiverText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView copyOrderNoView;

  @NonNull
  public final TextView footerRow;

  @NonNull
  public final TextView serviceView;

  /**
   * The gift order the layout binds against; it has no initializer, so it stays null until a value
   * is set.
   */
  @Bindable
  protected GiftOrder giftOrder;

  /**
   * Observable flag the layout can follow as its value changes, with no further setter call.
   */
  @Bindable
  protected ObservableBoolean visibilityFlag;

  /**
   * Arguments come in a fixed order the subclass must match: many share the type TextView, View or
   * ImageView, so a swapped pair still compiles but binds the wrong view.
   */
  protected OrderDetailBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
      View view19,
      View logisticsView,
      TextView remarkText,
      View view21,
      ImageView view20,
      ImageView successRow,
      ImageView giftImage,
      ImageView pendingRow,
      View view22,
      View exchangeRow,
      View addressRow,
      View view25,
      View view29,
      TextView expressCompanyText,
      TextView copyExpressNoView,
      TitleToolbar view18,
      TextView addressText,
      TextView copyableText,
      TextView remarkRow,
      TextView expressNoText,
      TextView giftNameText,
      TextView receiverRow,
      TextView receiverText,
      TextView quantityText,
      TextView orderNoText,
      TextView createTimeText,
      TextView phoneText,
      TextView copyOrderNoView,
      TextView footerRow,
      TextView serviceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logisticsView = logisticsView;
    this.remarkText = remarkText;
    this.successRow = successRow;
    this.giftImage = giftImage;
    this.pendingRow = pendingRow;
    this.exchangeRow = exchangeRow;
    this.addressRow = addressRow;
    this.expressCompanyText = expressCompanyText;
    this.copyExpressNoView = copyExpressNoView;
    this.addressText = addressText;
    this.copyableText = copyableText;
    this.remarkRow = remarkRow;
    this.expressNoText = expressNoText;
    this.giftNameText = giftNameText;
    this.receiverRow = receiverRow;
    this.receiverText = receiverText;
    this.quantityText = quantityText;
    this.orderNoText = orderNoText;
    this.createTimeText = createTimeText;
    this.phoneText = phoneText;
    this.copyOrderNoView = copyOrderNoView;
    this.footerRow = footerRow;
    this.serviceView = serviceView;
  }

  /**
   * Accepts null, as setHasExpress does too.
   */
  public abstract void setModel(@Nullable GiftOrder giftOrder);

  public abstract void setHasExpress(@Nullable ObservableBoolean visibilityFlag);
}
