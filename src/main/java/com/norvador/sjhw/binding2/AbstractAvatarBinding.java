/*
 * Holds the two views of an avatar layout, a circular image and its container row, together with
 * the bindable feed item. A subclass does the binding; the constructor only stores the views after
 * the ViewDataBinding base is built.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.FeedItemBase;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AbstractAvatarBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final LinearLayout containerLayout;

  @Bindable
  protected FeedItemBase item;

  protected AbstractAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imageView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = imageView;
    this.containerLayout = container;
  }

}
