package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CouponItem2;

/**
 * Base for the coupon grid item; the bindable couponItem and clickHandler are set by subclasses.
 */
public abstract class AbstractItemGridBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circleView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected CouponItem2 couponItem;

  @Bindable
  protected ItemClickListener clickHandler;

  /**
   * Each view argument is stored in the field with the same name, so callers must pass them in the
   * declared order.
   */
  protected AbstractItemGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView circleView, ImageView imageView, ImageView tagIcon, TextView nickText,
      TextView priceText, TextView reasonText, TextView statusText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleView = circleView;
    this.imageView = imageView;
    this.tagIcon = tagIcon;
    this.nickText = nickText;
    this.priceText = priceText;
    this.reasonText = reasonText;
    this.statusText = statusText;
    this.titleText = titleText;
  }
}
