/*
 * Declares the shape of a video feed row binding: subclasses get the root container as rootLayout
 * and must implement setAdapter and setFeedInfo.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.briefing.video.FeedVideoControllerView;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class FeedVideoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  protected FeedVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FeedVideoControllerView controller, RelativeLayout containerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Of the two views passed in, only the container is kept, exposed as rootLayout.
    this.rootLayout = containerView;
  }

  public abstract void setAdapter(@Nullable ItemClickListener adapter);

  public abstract void setFeedInfo(@Nullable FeedItemBase feedInfo);
}
