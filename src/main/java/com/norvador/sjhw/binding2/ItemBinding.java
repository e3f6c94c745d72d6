/*
 * Binding base for a keyword list item, holding a KeywordItem view model and an ItemClickListener
 * presenter as bindable fields, with no setters or view fields declared.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.KeywordItem;

public abstract class ItemBinding extends ViewDataBinding {
  @Bindable
  protected KeywordItem viewModel;

  @Bindable
  protected ItemClickListener presenter;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
