/*
 * Abstract data-binding base for the goods tab layout. It keeps five tab images with their text
 * labels, two refresh layouts, the goods list, the cart area and its count text as public final
 * fields. Two observable int properties, the cart count and the selected tab, are set through
 * abstract setters that a subclass implements. The constructor takes seventeen views by position
 * and keeps sixteen.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the goods tab screen binding (frg_tab_good_thing).
 */
public abstract class CountTabsBase extends ViewDataBinding {
  /**
   * Tab images, each paired with a tab text field further down, such as allTab with allTabText.
   */
  @NonNull
  public final ImageView allTab;

  @NonNull
  public final ImageView eatTab;

  @NonNull
  public final ImageView useTab;

  @NonNull
  public final ImageView playTab;

  @NonNull
  public final ImageView seeTab;

  /**
   * There are two SmartRefreshLayout fields, this one and pullRefreshLayout. They have the same
   * type, so their names are the only way to tell them apart.
   */
  @NonNull
  public final SmartRefreshLayout loadMoreLayout;

  /**
   * Needs an adapter and layout manager from the user of the binding before it shows rows.
   */
  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final SmartRefreshLayout pullRefreshLayout;

  @NonNull
  public final View shopCartLayout;

  @NonNull
  public final TextView allTabText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView eatTabText;

  @NonNull
  public final TextView useTabText;

  @NonNull
  public final TextView playTabText;

  @NonNull
  public final TextView personGoodButton;

  @NonNull
  public final TextView seeTabText;

  /**
   * An int holder that can change in place; its observers can be told when it does.
   */
  @Bindable
  protected ObservableInt count;

  /**
   * A second ObservableInt, separate from count; they share a type but carry different values.
   */
  @Bindable
  protected ObservableInt selectedTab;

  /**
   * Arguments match the layout by position. The ImageView view14 comes between playTab and seeTab,
   * so the two real tab images are not next to each other.
   */
  protected CountTabsBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView allTab,
      ImageView eatTab,
      ImageView useTab,
      ImageView playTab,
      ImageView view14,
      ImageView seeTab,
      SmartRefreshLayout loadMoreLayout,
      RecyclerView goodsList,
      SmartRefreshLayout pullRefreshLayout,
      View shopCartLayout,
      TextView allTabText,
      TextView countText,
      TextView eatTabText,
      TextView useTabText,
      TextView playTabText,
      TextView personGoodButton,
      TextView seeTabText) {
    // Called first, as Java requires, before the sixteen final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.allTab = allTab;
    this.eatTab = eatTab;
    this.useTab = useTab;
    this.playTab = playTab;
    this.seeTab = seeTab;
    this.loadMoreLayout = loadMoreLayout;
    this.goodsList = goodsList;
    this.pullRefreshLayout = pullRefreshLayout;
    this.shopCartLayout = shopCartLayout;
    this.allTabText = allTabText;
    this.countText = countText;
    this.eatTabText = eatTabText;
    this.useTabText = useTabText;
    this.playTabText = playTabText;
    this.personGoodButton = personGoodButton;
    this.seeTabText = seeTabText;
  }

  /**
   * Takes the ObservableInt count property value, which may be null.
   */
  public abstract void setCartCount(@Nullable ObservableInt count);

  /**
   * Takes the selectedTab property value, which may be null.
   */
  public abstract void setCategory(@Nullable ObservableInt selectedTab);
}
