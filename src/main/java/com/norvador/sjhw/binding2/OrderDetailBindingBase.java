/*
 * Declares the views and three bindable variables of a data-binding class for the detail page of a
 * shipped order. The page covers logistics company and number with copy and detail actions,
 * delivery rows, address and contact, coupon, fee and payment amounts, order number and times,
 * remark, and cancel, receipt and pay actions. A concrete subclass passes the views to the
 * constructor and implements the three setters. Each setter takes a value typed and named like one
 * variable: a Boolean, an OrderInfo and an ObservableBoolean. Screens attach clicks and fill the
 * list through the public fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import com.lornelio.malt.api.model.OrderInfo;
import com.solnorio.android.tabbar.TitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the sent-order detail screen binding (ac_send_detail).
 */
public abstract class OrderDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final View completedView;

  @NonNull
  public final TextView tvOrderLogisticDetail;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final ImageView payButtonView;

  @NonNull
  public final View receiveView;

  @NonNull
  public final View deliveryView;

  @NonNull
  public final TextView tvLogisticNumber;

  @NonNull
  public final TextView tvContactCs;

  @NonNull
  public final TextView payTimeLabel;

  @NonNull
  public final TextView tvLogisticCompany;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView couponView;

  @NonNull
  public final TextView deliveryFeeView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final TextView contactNameView;

  @NonNull
  public final TextView tvCancelOrReceipt;

  @NonNull
  public final TextView orderNoView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView payAmountView;

  @NonNull
  public final TextView payTimeView;

  @NonNull
  public final TextView contactPhoneView;

  @NonNull
  public final TextView remarkView;

  @NonNull
  public final TextView actionsView;

  /**
   * A boxed Boolean, so it has three states, true, false and null; null is its starting value, and
   * layout expressions that unbox it must allow for that.
   */
  @Bindable
  protected java.lang.Boolean flag;

  @Bindable
  protected OrderInfo orderInfo;

  /**
   * Observable, so the layout can follow later changes to its value without a new setter call.
   */
  @Bindable
  protected ObservableBoolean expanded;

  /**
   * Arguments come in one fixed order that the subclass must keep: many share the type TextView or
   * View, so a swapped pair still compiles but wires the wrong view into a field.
   */
  protected OrderDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View spacerView,
      View completedView,
      TextView tvOrderLogisticDetail,
      TextView tvCopy,
      View deliveryTopView,
      RecyclerView recyclerView,
      ImageView deliveryTopSpace,
      ImageView cancelView,
      ImageView payButtonView,
      View deliverySpecialView,
      View receiveView,
      View deliveryView,
      TextView tvLogisticNumber,
      View deliveryBottomView,
      View deliveryContentView,
      TextView tvContactCs,
      TextView deliverySelectView,
      TextView payTimeLabel,
      TextView tvLogisticCompany,
      TitleToolbar toolBar,
      TextView addressView,
      TextView footerView,
      TextView deliverySpecialContentView,
      TextView couponView,
      TextView deliveryFeeView,
      TextView confirmView,
      TextView totalView,
      TextView contactNameView,
      TextView tvCancelOrReceipt,
      TextView orderNoView,
      TextView createTimeView,
      TextView payAmountView,
      TextView payTimeView,
      TextView contactPhoneView,
      TextView remarkView,
      TextView actionsView,
      TextView deliveryContactNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedView = completedView;
    this.tvOrderLogisticDetail = tvOrderLogisticDetail;
    this.tvCopy = tvCopy;
    this.recyclerView = recyclerView;
    this.cancelView = cancelView;
    this.payButtonView = payButtonView;
    this.receiveView = receiveView;
    this.deliveryView = deliveryView;
    this.tvLogisticNumber = tvLogisticNumber;
    this.tvContactCs = tvContactCs;
    this.payTimeLabel = payTimeLabel;
    this.tvLogisticCompany = tvLogisticCompany;
    this.addressView = addressView;
    this.footerView = footerView;
    this.couponView = couponView;
    this.deliveryFeeView = deliveryFeeView;
    this.confirmView = confirmView;
    this.totalView = totalView;
    this.contactNameView = contactNameView;
    this.tvCancelOrReceipt = tvCancelOrReceipt;
    this.orderNoView = orderNoView;
    this.createTimeView = createTimeView;
    this.payAmountView = payAmountView;
    this.payTimeView = payTimeView;
    this.contactPhoneView = contactPhoneView;
    this.remarkView = remarkView;
    this.actionsView = actionsView;
  }

  /**
   * Takes null as well as true and false, matching the boxed field.
   */
  public abstract void setIsPending(@Nullable java.lang.Boolean flag);

  public abstract void setOrder(@Nullable OrderInfo orderInfo);

  public abstract void setLogisticsVisible(@Nullable ObservableBoolean expanded);
}
