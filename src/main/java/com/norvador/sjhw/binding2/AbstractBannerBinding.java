/*
 * Base binding for a media banner. It keeps the cover image and duration text views, plus the
 * bindable media item and the click and long-click listeners that a subclass reads when it binds
 * and handles touches.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norvador.sjhw.adapter.item.MediaItem;

public abstract class AbstractBannerBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView durationView;

  @Bindable
  protected MediaItem item;

  @Bindable
  protected ItemClickListener clickHandler;

  @Bindable
  protected ItemLongClickListener longClickHandler;

  /**
   * Views are stored by position, so banner becomes coverView and caption becomes durationView.
   */
  protected AbstractBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView banner, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = banner;
    this.durationView = caption;
  }
}
