/*
 * Declares the views and the single bindable variable of a data-binding class for a performance
 * screen. The screen has start and end date fields, a query button, order and amount summaries, a
 * list and a loading area. A concrete subclass builds the layout, passes its views to the
 * constructor and implements setEmptyState. Screens reach the views through the public final
 * fields and feed the layout through the setter.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import com.solnorio.android.tabbar.TitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the my-performance screen binding (ac_my_performance).
 */
public abstract class MyPerformanceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView amountSummary;

  @NonNull
  public final TextView endDateView;

  @NonNull
  public final TextView orderSummary;

  @NonNull
  public final TextView queryButton;

  @NonNull
  public final TextView startDateView;

  /**
   * Observable flag read by the layout; as an ObservableBoolean, later set() calls on it can
   * change the view without calling the setter again.
   */
  @Bindable
  protected ObservableBoolean mShowLoading;

  protected MyPerformanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingLayout,
      ImageView view11,
      RecyclerView recyclerView,
      LinearLayout view7,
      TitleToolbar view2,
      View view3,
      TextView amountSummary,
      TextView endDateView,
      TextView orderSummary,
      TextView view8,
      TextView queryButton,
      TextView startDateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.amountSummary = amountSummary;
    this.endDateView = endDateView;
    this.orderSummary = orderSummary;
    this.queryButton = queryButton;
    this.startDateView = startDateView;
  }

  public abstract void setEmptyState(@Nullable ObservableBoolean mShowLoading);
}
