/*
 * Binding base for a feed item row with a circular avatar beside a content layout. It holds a
 * FeedItemBase and an ItemClickListener as bindable fields, which subclasses set through
 * setViewModel and setPresenter.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
  @Bindable
  protected FeedItemBase item;

  @Bindable
  protected ItemClickListener presenter;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final LinearLayout contentLayout;

  protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
  }

  public abstract void setPresenter(@Nullable ItemClickListener presenter);

  /**
   * Stores into the item field; like setPresenter, it is declared to accept null.
   */
  public abstract void setViewModel(@Nullable FeedItemBase item);
}
