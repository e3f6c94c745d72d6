/*
 * Exposes the tab indicator and ViewPager of a tab page layout to callers. A subclass passes in
 * the views it found in the layout through the protected constructor.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.tabbar.TitleToolbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  protected TabViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager viewPager, View tabViewRoot,
      TitleToolbar transparentTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }
}
