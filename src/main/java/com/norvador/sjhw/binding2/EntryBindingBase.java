/*
 * Abstract base for an entry row binding that keeps a bindable ItemClickListener and a
 * FeedItemBase model for subclasses. Its constructor only forwards the component, the root and the
 * observable-field count to ViewDataBinding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class EntryBindingBase extends ViewDataBinding {
  @Bindable
  protected ItemClickListener mClickHandler;

  @Bindable
  protected FeedItemBase mItemModel;

  protected EntryBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
