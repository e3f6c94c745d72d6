/*
 * Abstract layout binding for a tabbed screen. It holds the tab indicator and the view pager as
 * public final fields for callers to configure.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.tabbar.TitleToolbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabsBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final ViewPager viewPager;
    protected TabsBinding(Object bindingComponent, View root, int localFieldCount, MagicIndicator indicator, ViewPager viewPager,TitleToolbar toolbar) {
        // localFieldCount is passed unchanged to the base binding.
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.viewPager = viewPager;
    }
}
