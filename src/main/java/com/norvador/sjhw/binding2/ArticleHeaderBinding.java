/*
 * Binding base for a header with a back icon, a title and a subtitle. Its two bindable strings are
 * set through the abstract setTitle and setSubtitle. The constructor receives a relative layout,
 * five image views and four text views from its subclass, but keeps only backIcon, titleView and
 * subtitleView as fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleHeaderBinding extends ViewDataBinding {
  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  protected ArticleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, ImageView backIcon, ImageView imageView4, ImageView imageView5,
      ImageView imageView2, TextView titleView, TextView textView2, TextView subtitleView,
      TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Both setters are declared to accept null.
   */
  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}
