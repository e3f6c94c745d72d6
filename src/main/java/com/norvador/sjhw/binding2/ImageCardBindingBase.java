/*
 * Abstract binding base that holds a bindable click listener and a bindable TextItem for
 * subclasses, with no views of its own.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.TextItem;

public abstract class ImageCardBindingBase extends ViewDataBinding {
  @Bindable
  protected ItemClickListener adapter;

  @Bindable
  protected TextItem item;

  protected ImageCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
