/*
 * Binding base with no variables or public view fields. Its constructor accepts a status bar, a
 * RecyclerView, a SmartRefreshLayout and a count TextView from RefreshListBindingImpl and passes
 * on only the base arguments.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View statusBar, RecyclerView refreshList, SmartRefreshLayout refreshLayout,
      TextView tvNewCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
