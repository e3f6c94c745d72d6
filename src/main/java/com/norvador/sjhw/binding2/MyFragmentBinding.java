/*
 * Abstract data-binding base for the "my" tab layout. It keeps the message, avatar, settings and
 * menu entry views as twenty-seven public final fields. For each order state these include an
 * image, a text and, for three of the four states, a count text. Three @Bindable properties, the
 * user model, an observable badge count and the order number model, are set through abstract
 * setters. The constructor takes thirty-six views by position and assigns only those with field
 * names.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ObservableInt;
import com.lornelio.malt.api.model.OrderNumInfoRsp;
import com.lornelio.malt.api.model.UserInfo;
import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the "my" tab screen binding (frg_my).
 */
public abstract class MyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView messageView;

  /**
   * CircleImageView from the de.hdodenhof library, typed as such so callers can use its own
   * methods.
   */
  @NonNull
  public final CircleImageView avatarImage;

  /**
   * Order state images are ImageViews, although their names end in Layout. They pair with the
   * order...Text fields below.
   */
  @NonNull
  public final ImageView orderDoneLayout;

  @NonNull
  public final ImageView orderReceiveLayout;

  @NonNull
  public final ImageView orderAllLayout;

  @NonNull
  public final ImageView orderUnpaidLayout;

  @NonNull
  public final TextView shopCartView;

  @NonNull
  public final TextView customerServiceButton;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView collectionView;

  /**
   * orderDoneText has no matching orderDoneCount field. Only the receive, all and unpaid states
   * have count texts here.
   */
  @NonNull
  public final TextView orderDoneText;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView helpCenterView;

  @NonNull
  public final TextView serviceView;

  @NonNull
  public final TextView orderReceiveText;

  /**
   * Count text for the receive state. It is filled from outside, since no setter in this class
   * writes it.
   */
  @NonNull
  public final TextView orderReceiveCount;

  @NonNull
  public final TextView signView;

  @NonNull
  public final TextView pointsMallView;

  @NonNull
  public final TextView nickText;

  /**
   * The settings entry is an ImageView, while most menu entries around it are TextViews.
   */
  @NonNull
  public final ImageView settingView;

  @NonNull
  public final TextView topicView;

  @NonNull
  public final TextView orderAllText;

  /**
   * Count text for the all-orders state, next to its label orderAllText.
   */
  @NonNull
  public final TextView orderAllCount;

  @NonNull
  public final TextView couponView;

  @NonNull
  public final TextView concernView;

  @NonNull
  public final TextView orderUnpaidText;

  /**
   * Count text for the unpaid state, the last of the three count fields.
   */
  @NonNull
  public final TextView orderUnpaidCount;

  @Bindable
  protected UserInfo userInfo;

  /**
   * ObservableInt whose value can change in place and notify observers.
   */
  @Bindable
  protected ObservableInt badgeCount;

  /**
   * Order number model, which may be null like the other bound properties.
   */
  @Bindable
  protected OrderNumInfoRsp orderNumInfo;

  /**
   * Thirty-six arguments are matched by position. Several with ao or placeholder names, such as
   * aoTable or topGuideLine, are taken but not stored, so inserting one shifts every later view.
   */
  protected MyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView,
      ImageView messageView,
      CircleImageView avatarImage,
      ImageView iconUserRight,
      ImageView orderDoneLayout,
      ImageView orderReceiveLayout,
      ImageView orderAllLayout,
      ImageView orderUnpaidLayout,
      TextView waitSignedCountText,
      TextView shopCartView,
      TextView customerServiceButton,
      TextView addressView,
      TextView collectionView,
      TextView orderDoneText,
      TextView userIdText,
      TextView helpCenterView,
      TextView serviceView,
      TextView orderReceiveText,
      TextView orderReceiveCount,
      TextView aoRefundButton,
      TextView signView,
      TextView aoOrderLayout,
      TextView aoTable,
      TextView pointsMallView,
      TextView nickText,
      TextView topGuideLine,
      TextView aoOrderCountText,
      ImageView settingView,
      TextView topicView,
      TextView orderAllText,
      TextView orderAllCount,
      TextView couponView,
      TextView concernView,
      TextView orderUnpaidText,
      TextView orderUnpaidCount,
      View userInfoView) {
    // Must come first; the twenty-seven final fields are set after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
    this.avatarImage = avatarImage;
    this.orderDoneLayout = orderDoneLayout;
    this.orderReceiveLayout = orderReceiveLayout;
    this.orderAllLayout = orderAllLayout;
    this.orderUnpaidLayout = orderUnpaidLayout;
    this.shopCartView = shopCartView;
    this.customerServiceButton = customerServiceButton;
    this.addressView = addressView;
    this.collectionView = collectionView;
    this.orderDoneText = orderDoneText;
    this.userIdText = userIdText;
    this.helpCenterView = helpCenterView;
    this.serviceView = serviceView;
    this.orderReceiveText = orderReceiveText;
    this.orderReceiveCount = orderReceiveCount;
    this.signView = signView;
    this.pointsMallView = pointsMallView;
    this.nickText = nickText;
    this.settingView = settingView;
    this.topicView = topicView;
    this.orderAllText = orderAllText;
    this.orderAllCount = orderAllCount;
    this.couponView = couponView;
    this.concernView = concernView;
    this.orderUnpaidText = orderUnpaidText;
    this.orderUnpaidCount = orderUnpaidCount;
  }

  /**
   * Takes the userInfo value, which may be null.
   */
  public abstract void setUser(@Nullable UserInfo userInfo);

  /**
   * Takes the badgeCount property value.
   */
  public abstract void setCartCount(@Nullable ObservableInt badgeCount);

  /**
   * Takes the orderNumInfo model, which may be null.
   */
  public abstract void setOrderInfo(@Nullable OrderNumInfoRsp orderNumInfo);
}
