/*
 * Abstract binding base for a company row that exposes its container as rootLayout and holds a
 * bindable click listener and CompanyItem.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CompanyItem;

public abstract class CompanyItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  protected ItemClickListener adapter;

  @Bindable
  protected CompanyItem company;

  /**
   * The container argument becomes rootLayout, the only view this base exposes.
   */
  protected CompanyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = container;
  }
}
