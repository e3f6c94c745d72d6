/*
 * Exposes an order screen's item list, a set of text views for amounts, contact details, times and
 * the remark, and a countdown view. It also holds the OrderInfo that subclasses bind through
 * setOrderInfo.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.OrderInfo;
import com.solnorio.android.tabbar.TitleToolbar;
import com.solnorio.android.views.CountDownTextView;

public abstract class OrderInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView payAmountText;

  @NonNull
  public final TextView pickAddressText;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final TextView contactPhoneText;

  @NonNull
  public final TextView couponAmountText;

  @NonNull
  public final TextView deliveryAmountText;

  @NonNull
  public final CountDownTextView tvCountDown;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView orderNumberText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView remarkView;

  @Bindable
  protected OrderInfo orderInfo;

  protected OrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dynQuantityView, TextView dynNameView, TextView dynPriceView, TextView dynQtyView,
      TextView dynStatusView, TextView dynDateView, ImageView giftImage, View dynSpaceView,
      TextView orderStatus, TextView orderTrack, TextView orderNotice,
      TextView orderAlipay, TextView orderWechat, View orderLine, RecyclerView list,
      TitleToolbar toolbar, ImageView logo, TextView orderNo, TextView status, TextView time,
      TextView address, TextView phone, TextView total, CountDownTextView countDown,
      TextView cancel, TextView confirm, TextView express, TextView remark, TextView dynViewMore) {
    // Of the many views passed in, only the list, the countdown and the text views from orderNo
    // through remark become fields. Each field takes the argument named on its right, so callers
    // must pass views in exactly the parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = list;
    this.payAmountText = orderNo;
    this.pickAddressText = status;
    this.contactNameText = time;
    this.contactPhoneText = address;
    this.couponAmountText = phone;
    this.deliveryAmountText = total;
    // The only field of CountDownTextView type, taken from the countDown argument.
    this.tvCountDown = countDown;
    this.totalAmountText = cancel;
    this.orderNumberText = confirm;
    this.createTimeText = express;
    this.remarkView = remark;
  }

  public abstract void setOrderInfo(@Nullable OrderInfo orderInfo);
}
