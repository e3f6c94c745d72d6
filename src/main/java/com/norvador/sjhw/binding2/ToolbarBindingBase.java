/*
 * Abstract base for the toolbar screen binding; its constructor takes the banner container and the
 * title toolbar but only forwards the component, the root and the field count to ViewDataBinding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.solnorio.android.tabbar.TitleToolbar;

public abstract class ToolbarBindingBase extends ViewDataBinding {
  protected ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerContainer, TitleToolbar titleToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
