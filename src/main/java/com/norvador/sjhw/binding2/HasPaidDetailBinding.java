/*
 * Abstract data-binding base for the paid order detail layout. It keeps the refund and remark
 * views, the expandable area and its content, the logistics rows, the closed area, the item list
 * and the amount, contact, number, time and status texts as twenty-two public final fields. Two
 * @Bindable properties, an observable expanded flag and the order model, are set through abstract
 * setters. The constructor takes thirty-five views by position, and many of them are not assigned
 * to fields.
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
 * Base of the paid-order detail screen binding (ac_has_paid_detail).
 */
public abstract class HasPaidDetailBinding extends ViewDataBinding {
  /**
   * The refund and remark views are TextViews stored at the top of the field list.
   */
  @NonNull
  public final TextView refund;

  @NonNull
  public final TextView remark;

  /**
   * expandArea is a TextView. The content it goes with is the separate expandContent field further
   * down.
   */
  @NonNull
  public final TextView expandArea;

  /**
   * A plain View rather than a TextView. Only View methods, such as visibility, are available
   * through this field.
   */
  @NonNull
  public final View logisticCompanyArea;

  @NonNull
  public final TextView logisticInfoArea;

  @NonNull
  public final TextView closedArea;

  /**
   * Item list; it needs an adapter and a layout manager before it shows rows.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView payAmountText;

  @NonNull
  public final TextView pickAddressText;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final TextView contactPhoneText;

  /**
   * Unlike logisticCompanyArea above, this field is a TextView. logisticCompanyText is a third,
   * separate TextView.
   */
  @NonNull
  public final TextView logisticCompanyRow;

  @NonNull
  public final TextView couponAmountText;

  @NonNull
  public final TextView deliveryAmountText;

  @NonNull
  public final TextView logisticCompanyText;

  @NonNull
  public final TextView logisticNumberText;

  @NonNull
  public final TextView expandContent;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView payTimeText;

  @NonNull
  public final TextView orderStatusText;

  /**
   * ObservableBoolean, so the flag can change in place and notify its observers.
   */
  @Bindable
  protected ObservableBoolean expanded;

  @Bindable
  protected OrderInfo order;

  /**
   * Thirty-five views arrive in layout order. Placeholder names such as text0 to text12, divider2,
   * divider3, doc, callBtn and moreBtn are accepted here but not stored.
   */
  protected HasPaidDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView refund,
      TextView remark,
      TextView expandArea,
      TextView text4,
      TextView text5,
      TextView addWithOut,
      ImageView callBtn,
      View divider3,
      View logisticCompanyArea,
      TextView logisticInfoArea,
      TextView text1,
      TextView text3,
      TextView text11,
      TextView text12,
      TextView text0,
      View divider2,
      TextView closedArea,
      RecyclerView recyclerView,
      TitleToolbar doc,
      ImageView moreBtn,
      TextView payAmountText,
      TextView pickAddressText,
      TextView contactNameText,
      TextView contactPhoneText,
      TextView logisticCompanyRow,
      TextView couponAmountText,
      TextView deliveryAmountText,
      TextView logisticCompanyText,
      TextView logisticNumberText,
      TextView expandContent,
      TextView totalAmountText,
      TextView orderNoText,
      TextView createTimeText,
      TextView payTimeText,
      TextView orderStatusText) {
    // The superclass call must come before the twenty-two final field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.refund = refund;
    this.remark = remark;
    this.expandArea = expandArea;
    this.logisticCompanyArea = logisticCompanyArea;
    this.logisticInfoArea = logisticInfoArea;
    this.closedArea = closedArea;
    this.recyclerView = recyclerView;
    this.payAmountText = payAmountText;
    this.pickAddressText = pickAddressText;
    this.contactNameText = contactNameText;
    this.contactPhoneText = contactPhoneText;
    this.logisticCompanyRow = logisticCompanyRow;
    this.couponAmountText = couponAmountText;
    this.deliveryAmountText = deliveryAmountText;
    this.logisticCompanyText = logisticCompanyText;
    this.logisticNumberText = logisticNumberText;
    this.expandContent = expandContent;
    this.totalAmountText = totalAmountText;
    this.orderNoText = orderNoText;
    this.createTimeText = createTimeText;
    this.payTimeText = payTimeText;
    this.orderStatusText = orderStatusText;
  }

  /**
   * Takes the expanded property value, which may be null.
   */
  public abstract void setCanOperate(@Nullable ObservableBoolean expanded);

  /**
   * Takes the order model, which may be null.
   */
  public abstract void setOrderInfo(@Nullable OrderInfo order);
}
