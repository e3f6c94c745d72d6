/*
 * Base binding for a topic icon row. It keeps one image view and holds the bindable feed topic and
 * click listener that a subclass uses to fill the view and handle its clicks.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedTopicItem;

public abstract class AbstractIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @Bindable
  protected FeedTopicItem topic;

  @Bindable
  protected ItemClickListener clickHandler;

  protected AbstractIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView topicIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = topicIcon;
  }
}
