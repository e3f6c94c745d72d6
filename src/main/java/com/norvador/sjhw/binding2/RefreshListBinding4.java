/*
 * Base binding for a refreshable list screen that keeps only its back button, exposed as
 * imageView.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding4 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  protected RefreshListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, View coverView, RecyclerView recyclerView, SmartRefreshLayout list,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The backButton argument is the one view stored; subclasses and callers reach it through
    // imageView.
    this.imageView = backButton;
  }
}
