/*
 * Abstract data-binding base for the cart layout. It keeps the back, select-all, total, settle and
 * delete views as public final fields. A single observable boolean property is set through an
 * abstract setter that a subclass implements.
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
 * Base of the cart screen binding (frg_cart).
 */
public abstract class CartFragBinding extends ViewDataBinding {
  /**
   * Final and public, so code outside the binding reaches the view here.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView selectAllView;

  @NonNull
  public final TextView totalPriceView;

  @NonNull
  public final TextView settleButton;

  @NonNull
  public final TextView deleteButton;

  /**
   * An ObservableBoolean can be flipped later and its observers told, without passing a new object
   * to the setter.
   */
  @Bindable
  protected ObservableBoolean mExpanded;

  /**
   * Ten views arrive in layout order, and only the five named like fields are stored.
   */
  protected CartFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton,
      LinearLayout expandHeader,
      RecyclerView listLayout,
      SmartRefreshLayout cartList,
      TextView coordMain,
      TextView selectAllView,
      TextView totalPriceView,
      TextView settleButton,
      TextView deleteButton,
      View title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.selectAllView = selectAllView;
    this.totalPriceView = totalPriceView;
    this.settleButton = settleButton;
    this.deleteButton = deleteButton;
  }

  /**
   * Takes the mExpanded property value. It is abstract, and null is permitted by its annotation.
   */
  public abstract void setAllSelectedState(@Nullable ObservableBoolean mExpanded);
}
