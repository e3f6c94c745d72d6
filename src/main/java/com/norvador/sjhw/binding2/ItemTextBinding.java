/*
 * Holds a bindable gift item and click listener for a gift row, with one image and three text
 * views that a concrete subclass supplies.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.GiftItem;

public abstract class ItemTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @Bindable
  protected GiftItem gift;

  @Bindable
  protected ItemClickListener realListener;

  /**
   * Arguments map by position: price is stored in textView2, and the last TextView, named
   * textView2, is stored in textView3.
   */
  protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView, TextView price, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView;
    this.textView1 = textView;
    this.textView2 = price;
    this.textView3 = textView2;
  }
}
