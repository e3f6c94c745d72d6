/*
 * Holds the row's text view and a bindable logistics item. A subclass supplies the views from the
 * inflated layout and writes mLogistics into them whenever it rebinds.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.LogisticsItem;

public abstract class CommentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @Bindable
  protected LogisticsItem mLogistics;

  protected CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }
}
