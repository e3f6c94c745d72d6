/*
 * Base for a panel binding with no views of its own; it holds a CulturalItem and an
 * ItemClickListener as @Bindable fields for subclasses to set and bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CulturalItem;

public abstract class MemberPanelBinding extends ViewDataBinding {
  @Bindable
  protected CulturalItem mCulturalItem;

  @Bindable
  protected ItemClickListener mClickHandler;

  protected MemberPanelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
