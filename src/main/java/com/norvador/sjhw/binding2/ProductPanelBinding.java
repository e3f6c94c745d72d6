/*
 * Base for a panel binding with no views of its own; it holds a GiftOrderItem and an
 * ItemClickListener as @Bindable fields, which subclasses set and bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.GiftOrderItem;

public abstract class ProductPanelBinding extends ViewDataBinding {
  @Bindable
  protected GiftOrderItem giftItem;

  @Bindable
  protected ItemClickListener clickHandler;

  protected ProductPanelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
