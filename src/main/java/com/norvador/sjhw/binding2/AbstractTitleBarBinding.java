/*
 * Base binding for a title bar layout that keeps only its ConstraintLayout root; the barImage
 * passed to the constructor is not stored, and there are no bindable variables.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTitleBarBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  protected AbstractTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, ImageView barImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootView;
  }
}
