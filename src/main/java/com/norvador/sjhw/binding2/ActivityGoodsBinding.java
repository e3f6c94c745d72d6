/*
 * Abstract data-binding base for the points goods layout. The constructor receives every view the
 * layout supplies and keeps eleven of them as public final fields, so callers can use them
 * directly. It passes the binding component, root view and field count up to ViewDataBinding. Five
 * @Bindable properties hold the title, gift, hidden flag, observable count and stock. Each is set
 * through an abstract setter that a concrete subclass implements.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;
import com.lornelio.malt.api.model.GiftInfo;
import com.youth.banner.Banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the points goods screen binding (ac_points_goods).
 */
public abstract class ActivityGoodsBinding extends ViewDataBinding {
  /**
   * Banner view from the layout. It is final, so it stays the same view for the whole life of the
   * binding.
   */
  @NonNull
  public final Banner cycleViewPager;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final View decrementView;

  @NonNull
  public final View incrementView;

  @NonNull
  public final View customServiceView;

  @NonNull
  public final View bannerView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView pointsView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final TextView quantityView;

  @Bindable
  protected java.lang.String title;

  @Bindable
  protected GiftInfo giftInfo;

  @Bindable
  protected java.lang.Boolean hidden;

  /**
   * ObservableInt is a holder whose later value changes can be observed, unlike the plain Integer
   * stock below.
   */
  @Bindable
  protected ObservableInt count;

  /**
   * Boxed Integer, so null is a possible value separate from zero.
   */
  @Bindable
  protected java.lang.Integer stock;

  /**
   * Views arrive by position in layout order, and only the arguments assigned below become fields.
   * A caller that reorders them would put the wrong view in a field of the same type without any
   * compile error.
   */
  protected ActivityGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner cycleViewPager,
      LinearLayout detailsLayout,
      ConstraintLayout exchangeLayout,
      TextView effectiveTime,
      ImageView backView,
      ImageView ivArrow,
      View decrementView,
      View incrementView,
      View customServiceView,
      View bannerView,
      RecyclerView listView,
      TextView addressText,
      TextView contactText,
      TextView pointsView,
      TextView stockLabel,
      TextView priceText,
      TextView giftText,
      TextView tipsText,
      TextView quantityView,
      TextView toolbarTitle) {
    // Java requires the superclass call first. Each final field after it must be assigned exactly
    // once in this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.cycleViewPager = cycleViewPager;
    this.backView = backView;
    this.decrementView = decrementView;
    this.incrementView = incrementView;
    this.customServiceView = customServiceView;
    this.bannerView = bannerView;
    this.listView = listView;
    this.pointsView = pointsView;
    this.priceText = priceText;
    this.giftText = giftText;
    this.quantityView = quantityView;
  }

  /**
   * Abstract, so a concrete binding supplies the body. It takes the title value, and null is
   * allowed.
   */
  public abstract void setRemarks(@Nullable java.lang.String title);

  public abstract void setGiftInfo(@Nullable GiftInfo giftInfo);

  public abstract void setEnabled(@Nullable java.lang.Boolean hidden);

  /**
   * Takes the ObservableInt count property value, which may be null.
   */
  public abstract void setPageIndex(@Nullable ObservableInt count);

  public abstract void setPageCount(@Nullable java.lang.Integer stock);
}
