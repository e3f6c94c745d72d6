/*
 * Exposes the avatar and close image views as public final fields, while the bindable listener and
 * SysMsgBannerItem stay protected for subclasses to set and bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.SysMsgBannerItem;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for a message row binding with a circular avatar, a close (delete) icon and a listener.
 */
public abstract class UserAvatarBindingBase extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView closeImage;

  @Bindable
  protected ItemClickListener listener;

  @Bindable
  protected SysMsgBannerItem userModel;

  /**
   * Stores both image views as given and forwards the rest to ViewDataBinding; the bindable fields
   * start null until a subclass sets them.
   */
  protected UserAvatarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, ImageView closeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.closeImage = closeImage;
  }
}
