/*
 * Holds a filter bar of five tab layouts, three labels and an arrow icon, along with two bindable
 * variables: a click listener and a feed item. The constructor stores every view it receives as a
 * public final field so that callers can attach handlers to the tabs. The setters are abstract, so
 * a subclass decides how assigning the listener or the item marks the binding dirty and refreshes
 * the bar.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class FilterBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout tabAll;

  @NonNull
  public final LinearLayout tabHot;

  @NonNull
  public final LinearLayout tabNew;

  @NonNull
  public final LinearLayout tabLatest;

  @NonNull
  public final LinearLayout tabNearby;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * mSelectedItem receives tab clicks and mFilterItem holds the data the labels show. Both stay
   * null until their setters are called.
   */
  @Bindable
  protected ItemClickListener mSelectedItem;

  @Bindable
  protected FeedItemBase mFilterItem;

  protected FilterBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, LinearLayout tabAll, LinearLayout tabHot, LinearLayout tabNew,
      LinearLayout tabLatest, LinearLayout tabNearby, TextView labelOne, TextView labelTwo,
      TextView labelThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.tabAll = tabAll;
    this.tabHot = tabHot;
    this.tabNew = tabNew;
    this.tabLatest = tabLatest;
    this.tabNearby = tabNearby;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  /**
   * Subclasses store the listener and request a rebind. A null value is allowed.
   */
  public abstract void setSelectedItem(@Nullable ItemClickListener selectedItem);

  /**
   * Subclasses store the feed item and request a rebind. A null value leaves the labels without
   * data.
   */
  public abstract void setFilterItem(@Nullable FeedItemBase filterItem);
}
