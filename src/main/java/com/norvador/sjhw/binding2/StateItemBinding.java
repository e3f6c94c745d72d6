/*
 * Declares a message row binding whose only state is a bindable system message item, with no views
 * exposed as fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.SysMsgItem;

public abstract class StateItemBinding extends ViewDataBinding {
  @Bindable
  protected SysMsgItem mMessage;

  protected StateItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
