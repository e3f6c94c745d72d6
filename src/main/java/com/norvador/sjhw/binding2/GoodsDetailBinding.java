/*
 * Abstract data-binding base for the goods detail layout. It keeps the banner, action buttons,
 * quantity views, specification views, refresh layout, page indicator and pager as twenty public
 * final fields. Five @Bindable properties hold a loading flag, an observable count, a subtitle,
 * the goods model and a sales count, each set through an abstract setter. The constructor takes
 * twenty-nine views by position and assigns only those with field names.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableInt;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.lornelio.malt.api.model.GoodsInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the goods detail screen binding (frg_goods_detail).
 */
public abstract class GoodsDetailBinding extends ViewDataBinding {
  /**
   * Banner view from the layout, kept final so it is fixed for the binding's life.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView cartCountText;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ImageView shareView;

  /**
   * subView and addView are ImageViews; buyNumberText further down is a separate TextView field.
   */
  @NonNull
  public final ImageView subView;

  @NonNull
  public final ImageView addView;

  @NonNull
  public final View specsView;

  @NonNull
  public final View loadingView;

  /**
   * Wraps part of the layout for pull-to-refresh; it is exposed here so a screen can end a refresh
   * itself.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A MagicIndicator field. Nothing in this class links it to viewPager, so any link has to be
   * made by the code that uses the binding.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView addCartView;

  @NonNull
  public final TextView buyNowView;

  @NonNull
  public final TextView buyNumberText;

  @NonNull
  public final TextView serviceView;

  @NonNull
  public final TextView specsText;

  /**
   * Typed as TextView despite the Container in its name. Code must treat it as a TextView.
   */
  @NonNull
  public final TextView specsContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView cartView;

  /**
   * A ViewPager shows no pages until an adapter is set on it by whoever uses the binding.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Boolean, String and Integer here resolve to java.lang without imports. Each is boxed, so null
   * is a possible value.
   */
  @Bindable
  protected Boolean loading;

  /**
   * Holder whose value can change in place and notify observers.
   */
  @Bindable
  protected ObservableInt count;

  @Bindable
  protected String subtitle;

  @Bindable
  protected GoodsInfo goods;

  /**
   * Integer may be null, which is different from a count of zero.
   */
  @Bindable
  protected Integer salesCount;

  /**
   * Twenty-nine arguments are matched by position. Many are TextViews, so a swapped pair compiles
   * and quietly binds the wrong view.
   */
  protected GoodsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner,
      AppBarLayout view16,
      LinearLayout view18,
      ConstraintLayout view25,
      TextView cartCountText,
      View view20,
      ImageView backView,
      ImageView shareView,
      ImageView subView,
      ImageView addView,
      View specsView,
      View view19,
      View loadingView,
      SmartRefreshLayout refreshLayout,
      MagicIndicator magicIndicator,
      RelativeLayout view12,
      TextView addCartView,
      TextView buyNowView,
      TextView view31,
      TextView buyNumberText,
      TextView serviceView,
      TextView view22,
      TextView view21,
      TextView specsText,
      TextView specsContainer,
      TextView priceText,
      TextView nameText,
      TextView cartView,
      ViewPager viewPager) {
    // Runs first; the twenty final fields must each be set once afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.cartCountText = cartCountText;
    this.backView = backView;
    this.shareView = shareView;
    this.subView = subView;
    this.addView = addView;
    this.specsView = specsView;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.magicIndicator = magicIndicator;
    this.addCartView = addCartView;
    this.buyNowView = buyNowView;
    this.buyNumberText = buyNumberText;
    this.serviceView = serviceView;
    this.specsText = specsText;
    this.specsContainer = specsContainer;
    this.priceText = priceText;
    this.nameText = nameText;
    this.cartView = cartView;
    this.viewPager = viewPager;
  }

  /**
   * Takes the loading value and may receive null.
   */
  public abstract void setCanBuy(@Nullable Boolean loading);

  /**
   * Takes the ObservableInt count property value.
   */
  public abstract void setPageIndex(@Nullable ObservableInt count);

  /**
   * Takes the subtitle string, which may be null.
   */
  public abstract void setTipText(@Nullable String subtitle);

  /**
   * Takes the goods model, which may be null.
   */
  public abstract void setGoodsInfo(@Nullable GoodsInfo goods);

  /**
   * Takes the salesCount value.
   */
  public abstract void setImageCount(@Nullable Integer salesCount);
}
