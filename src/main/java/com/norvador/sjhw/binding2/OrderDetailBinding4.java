/*
 * Declares the views and the one bindable variable of a data-binding class for the detail page of
 * an order awaiting payment. The page shows the goods list, address and contact, coupon, delivery
 * fee, totals, order number, creation and pay times, remark, a countdown, and contact and copy
 * actions. A concrete subclass inflates the layout, passes the views to the constructor and
 * implements setOrderInfo, which supplies the OrderInfo the layout's expressions read. Screens
 * reach the countdown, list and click targets through the public fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lornelio.malt.api.model.OrderInfo;
import com.solnorio.android.tabbar.TitleToolbar;
import com.solnorio.android.views.CountDownTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the wait-to-pay order detail screen binding (ac_wait_pay_detail).
 */
public abstract class OrderDetailBinding4 extends ViewDataBinding {
  @NonNull
  public final View actionLayout;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvOrderCopy;

  @NonNull
  public final TextView payTimeLabel;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView deliveryText;

  /**
   * Typed as CountDownTextView, the only field here that is not a plain TextView, View or
   * RecyclerView.
   */
  @NonNull
  public final CountDownTextView tvCountDown;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView totalPayText;

  @NonNull
  public final TextView tvGoodPay;

  @NonNull
  public final TextView payTimeText;

  @NonNull
  public final TextView contactPhoneText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView tvContactService;

  /**
   * The order the layout binds against; it has no initializer here, so it starts out null until a
   * value is supplied.
   */
  @Bindable
  protected OrderInfo mOrderInfo;

  protected OrderDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      View actionLayout,
      TextView infoTopLine,
      TextView timeTopLine,
      View productList,
      RecyclerView rvGoods,
      ImageView addressLine,
      View paymentTopLine,
      View addressIcon,
      TextView paymentHeader,
      View paymentBorder,
      View timeBottomLine,
      TextView tvOrderCopy,
      TextView infoBottomLine,
      TextView payTimeLabel,
      TextView expenseHeader,
      TitleToolbar topMain,
      TextView addressText,
      TextView orderBorder,
      TextView couponText,
      TextView deliveryText,
      CountDownTextView tvCountDown,
      TextView totalAmountText,
      TextView contactNameText,
      TextView orderNoText,
      TextView createTimeText,
      TextView totalPayText,
      TextView tvGoodPay,
      TextView payTimeText,
      TextView contactPhoneText,
      TextView remarkText,
      TextView warning,
      TextView tvContactService) {
    // The root view and local-field count go to ViewDataBinding unchanged; the remaining arguments
    // are only copied into fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.rvGoods = rvGoods;
    this.tvOrderCopy = tvOrderCopy;
    this.payTimeLabel = payTimeLabel;
    this.addressText = addressText;
    this.couponText = couponText;
    this.deliveryText = deliveryText;
    this.tvCountDown = tvCountDown;
    this.totalAmountText = totalAmountText;
    this.contactNameText = contactNameText;
    this.orderNoText = orderNoText;
    this.createTimeText = createTimeText;
    this.totalPayText = totalPayText;
    this.tvGoodPay = tvGoodPay;
    this.payTimeText = payTimeText;
    this.contactPhoneText = contactPhoneText;
    this.remarkText = remarkText;
    this.tvContactService = tvContactService;
  }

  /**
   * Accepts null, so callers can clear the order; what the layout then shows depends on how its
   * expressions handle null.
   */
  public abstract void setOrderInfo(@Nullable OrderInfo mOrderInfo);
}
