/*
 * Abstract data-binding base for the settings layout that exposes its toolbar and four text views
 * as public final fields. It declares no bindable properties or setters, so the layout carries
 * views only.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.TextView;
import com.solnorio.android.tabbar.TitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the settings screen binding (ac_setting).
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TitleToolbar backView;

  @NonNull
  public final TextView privacyView;

  @NonNull
  public final TextView xieyiView;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final TextView cacheSizeView;

  /**
   * Seven views arrive by position. The five whose names match fields are stored, and the order
   * must follow the layout.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleToolbar backView,
      TextView view6,
      TextView privacyView,
      TextView xieyiView,
      TextView logoutBtn,
      TextView cacheSizeView,
      TextView view2) {
    // Must come first; the final fields are set after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.privacyView = privacyView;
    this.xieyiView = xieyiView;
    this.logoutBtn = logoutBtn;
    this.cacheSizeView = cacheSizeView;
  }
}
