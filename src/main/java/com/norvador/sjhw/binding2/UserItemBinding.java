/*
 * Holds the views of a followed-user row, namely an avatar, a spacer, a container and a name text,
 * together with two bindable variables for the user item and its click listener. A subclass
 * assigns these variables and binds them into the views that are kept here as public fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.ConcernItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final Space space;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView nameText;

  /**
   * userInfo is the row's data and itemInfo is its click listener. Both are null until they are
   * set.
   */
  @Bindable
  protected ConcernItem userInfo;

  @Bindable
  protected ItemClickListener itemInfo;

  protected UserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space spacer, CircleImageView avatar, View contentView, ConstraintLayout container,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter spacer is stored in the field named space.
    this.space = spacer;
    this.avatar = avatar;
    this.container = container;
    this.nameText = nameText;
  }
}
