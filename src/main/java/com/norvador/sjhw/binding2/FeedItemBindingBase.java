/*
 * Abstract base for a feed row binding that exposes a circular avatar view and the row's
 * LinearLayout, and keeps a bindable FeedInfo. Subclasses supply setFeedInfo.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.FeedInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FeedItemBindingBase extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  protected FeedInfo mFeedInfo;

  protected FeedItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    // The contentLayout argument is stored under the name rootLayout.
    this.rootLayout = contentLayout;
  }

  /**
   * Abstract, so each subclass decides how a FeedInfo, which may be null, is stored and bound.
   */
  public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);
}
