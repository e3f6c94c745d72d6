/*
 * Base binding for a coupon grid cell. It stores three image views and five text views taken from
 * the layout, and holds the bindable coupon and its click listener for a subclass to bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CouponItem2;

public abstract class AbstractItemGridBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView priceTip;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected CouponItem2 mCoupon;

  @Bindable
  protected ItemClickListener mPresenter;

  /**
   * Parameter names differ from the fields: circleView becomes badgeIcon, imageView becomes
   * leftIcon, tagIcon becomes rightIcon, nickText becomes priceTip and reasonText becomes
   * tvCondition, so callers must pass views in field order.
   */
  protected AbstractItemGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView circleView, ImageView imageView, ImageView tagIcon, TextView nickText,
      TextView priceText, TextView reasonText, TextView statusText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeIcon = circleView;
    this.leftIcon = imageView;
    this.rightIcon = tagIcon;
    this.priceTip = nickText;
    this.priceText = priceText;
    this.tvCondition = reasonText;
    this.tvStatus = statusText;
    this.tvTitle = titleText;
  }
}
