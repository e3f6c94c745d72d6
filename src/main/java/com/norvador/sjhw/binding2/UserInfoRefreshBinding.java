/*
 * Holds a bindable UserInfo for a page built around a refresh layout, and exposes an image, a text
 * view and three LinearLayouts to callers. A concrete subclass supplies the views and implements
 * setUserInfo to bind new user data.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.UserInfo;
import com.solnorio.android.tabbar.TitleToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class UserInfoRefreshBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @Bindable
  protected UserInfo userInfo;

  /**
   * LinearLayout arguments map by position, shifted by one: linearLayout2 goes to linearLayout1,
   * linearLayout3 to linearLayout2 and linearLayout4 to linearLayout3.
   */
  protected UserInfoRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, SmartRefreshLayout refreshLayout, TitleToolbar fragTitleBar,
      TextView textView, LinearLayout linearLayout, LinearLayout linearLayout2,
      LinearLayout linearLayout3, LinearLayout linearLayout4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.refreshLayout = refreshLayout;
    this.textView = textView;
    this.linearLayout1 = linearLayout2;
    this.linearLayout2 = linearLayout3;
    this.linearLayout3 = linearLayout4;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);
}
