/*
 * Abstract base for a two-line row binding that exposes a title view and a subtitle view, and
 * keeps a bindable ItemClickListener and HeritageItem for subclasses to bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.HeritageItem;

public abstract class TwoTextBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @Bindable
  protected ItemClickListener mClickHandler;

  @Bindable
  protected HeritageItem mItemModel;

  /**
   * The two TextView parameters share a type, so the caller must pass the title before the
   * subtitle.
   */
  protected TwoTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
