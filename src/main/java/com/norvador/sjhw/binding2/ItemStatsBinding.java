/*
 * Binding base for a coupon item, where a bindable CouponItem and ItemClickListener sit behind
 * three images and five text views. The constructor assigns its parameters to differently named
 * fields by position: for example, badgeIcon becomes backgroundImage, subtitleView becomes
 * amountView and statusView becomes scopeView.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CouponItem;

public abstract class ItemStatsBinding extends ViewDataBinding {
  @Bindable
  protected CouponItem stats;

  @Bindable
  protected ItemClickListener presenter;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView amountImage;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView thresholdView;

  @NonNull
  public final TextView newerView;

  @NonNull
  public final TextView scopeView;

  /**
   * All eight parameters are kept. A subclass must pass its views in this order, because each
   * field is assigned by position rather than by view id.
   */
  protected ItemStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeIcon, ImageView avatarIcon, ImageView arrowIcon, TextView titleView,
      TextView subtitleView, TextView countView, TextView timeView, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = badgeIcon;
    this.amountImage = avatarIcon;
    this.decorImage = arrowIcon;
    this.labelView = titleView;
    this.amountView = subtitleView;
    this.thresholdView = countView;
    this.newerView = timeView;
    this.scopeView = statusView;
  }
}
