/*
 * Binding base with no variables or view fields; the constructor takes one ImageView and forwards
 * only the base arguments to ViewDataBinding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBinding extends ViewDataBinding {
  protected ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
