/*
 * Declares the views and the one bindable variable of a data-binding class for a shopping cart
 * page. The page has a pull-to-refresh cart list, an empty picture, and a bottom bar with
 * select-all, total price, settle and delete. A concrete subclass passes the views to the
 * constructor and implements setAllSelected.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the shop cart screen binding (frg_shop_cart).
 */
public abstract class ShopCartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final RecyclerView cartRecycler;

  /**
   * A pull-to-refresh container from the SmartRefreshLayout library, exposed so screens can drive
   * refreshing.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView selectAllView;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView settleView;

  @NonNull
  public final TextView deleteView;

  /**
   * Observable, so the select-all state can change in place without another setAllSelected call.
   */
  @Bindable
  protected ObservableBoolean expanded;

  protected ShopCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyView,
      LinearLayout expandCollapseBtn,
      RecyclerView cartRecycler,
      SmartRefreshLayout refreshLayout,
      TextView gropShare,
      TextView selectAllView,
      TextView totalPriceText,
      TextView settleView,
      TextView deleteView,
      View groupAddr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.cartRecycler = cartRecycler;
    this.refreshLayout = refreshLayout;
    this.selectAllView = selectAllView;
    this.totalPriceText = totalPriceText;
    this.settleView = settleView;
    this.deleteView = deleteView;
  }

  public abstract void setAllSelected(@Nullable ObservableBoolean expanded);
}
