/*
 * Binding base for a tab screen with no data variables. The constructor receives an indicator, a
 * ViewPager and a title toolbar from TabPagerBindingImpl and exposes only the indicator, as
 * magicIndicator, and the pager as public fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.tabbar.TitleToolbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator, ViewPager viewPager, TitleToolbar tbTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = indicator;
    this.viewPager = viewPager;
  }
}
