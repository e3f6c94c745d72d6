/*
 * Abstract binding base that holds a bindable click listener and a bindable feed item as protected
 * fields, with two abstract setters for them.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class BindingBaseB extends ViewDataBinding {
  @Bindable
  protected ItemClickListener adapter;

  @Bindable
  protected FeedItemBase feedItem;

  protected BindingBaseB(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Both setters accept null, as their annotations state.
   */
  public abstract void setListener(@Nullable ItemClickListener listener);

  public abstract void setFeed(@Nullable FeedItemBase item);
}
