package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CouponItem;

/**
 * Base binding for a coupon statistics row, with the item in "stats" and clicks going to
 * "presenter".
 */
public abstract class ItemStatsBinding extends ViewDataBinding {
  @Bindable
  protected CouponItem stats;

  @Bindable
  protected ItemClickListener presenter;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView statusView;

  /**
   * Every view argument is stored one-to-one, so argument order must match the field order.
   */
  protected ItemStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeIcon, ImageView avatarIcon, ImageView arrowIcon, TextView titleView,
      TextView subtitleView, TextView countView, TextView timeView, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeIcon = badgeIcon;
    this.avatarIcon = avatarIcon;
    this.arrowIcon = arrowIcon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
    this.timeView = timeView;
    this.statusView = statusView;
  }
}
