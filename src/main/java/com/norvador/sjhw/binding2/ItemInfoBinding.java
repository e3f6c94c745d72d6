/*
 * Binding base for an article list item, whose bindable ArticleItem and ItemClickListener go with
 * an icon, three layouts and three text views. The constructor takes eight views and publishes
 * seven, renaming the text views on the way: viewCountView, replyCountView and likeCountView hold
 * the views passed as titleView, subtitleView and valueView.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.ArticleItem;

public abstract class ItemInfoBinding extends ViewDataBinding {
  @Bindable
  protected ArticleItem info;

  @Bindable
  protected ItemClickListener presenter;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView viewCountView;

  @NonNull
  public final TextView replyCountView;

  @NonNull
  public final TextView likeCountView;

  /**
   * Parameter order decides which view each field gets: the first ImageView argument is not kept,
   * and the second becomes iconView.
   */
  protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView6, ImageView iconView, LinearLayout leftLayout, LinearLayout centerLayout,
      LinearLayout rightLayout, TextView titleView, TextView subtitleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.viewCountView = titleView;
    this.replyCountView = subtitleView;
    this.likeCountView = valueView;
  }
}
