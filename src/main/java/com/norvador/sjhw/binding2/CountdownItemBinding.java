/*
 * Holds the views of an order row that shows a countdown, and the two bindable variables the row
 * is built from. The constructor keeps six of the passed views as public fields so adapters can
 * reach the divider, icon, nested list, panel, time text and action text directly. A subclass
 * assigns the order and the click listener and binds them into those views.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.solnorio.android.views.CountDownTextView;
import com.norvador.sjhw.adapter.item.OrderListItem;

public abstract class CountdownItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView actionText;

  @Bindable
  protected ItemClickListener mListState;

  @Bindable
  protected OrderListItem mOrder;

  protected CountdownItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView icon, ConstraintLayout panel, RecyclerView recycler,
      CountDownTextView countdown, TextView timeText, TextView title, TextView actionText) {
    // The superclass must receive the binding component, the root and the observable-field count
    // before any view field is assigned, because those fields are final and set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.panel = panel;
    this.recycler = recycler;
    this.timeText = timeText;
    this.actionText = actionText;
  }
}
