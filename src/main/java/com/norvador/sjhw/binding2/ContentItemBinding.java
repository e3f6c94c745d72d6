/*
 * Holds the title view and a bindable string item for a content row. A subclass fills contentInfo
 * and pushes it into the views when bindings run.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.StringItem;

public abstract class ContentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * This is the layout variable for the row. It is null until set, so any binding code that reads
   * it must handle null.
   */
  @Bindable
  protected StringItem contentInfo;

  protected ContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView goImage, TextView contentNum, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
