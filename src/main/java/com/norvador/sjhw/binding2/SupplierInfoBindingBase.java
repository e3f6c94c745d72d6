/*
 * Declares the two text views and the two bindable variables, a click listener and a SupplierItem,
 * of a data-binding class for one supplier row in a list.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.SupplierItem;

public abstract class SupplierInfoBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView ageView;

  @Bindable
  protected ItemClickListener adapter;

  @Bindable
  protected SupplierItem supplierItem;

  /**
   * primaryText is stored as nameView and secondaryText as ageView, so code must use the field
   * names, not the argument names.
   */
  protected SupplierInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo, TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = primaryText;
    this.ageView = secondaryText;
  }
}
