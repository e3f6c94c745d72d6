/*
 * Binds a screen made of a toolbar, an indicator and a view pager, with no layout variables and no
 * observed fields. The views are taken from the array built by mapBindings and handed to the
 * superclass. invalidateAll marks the binding dirty, and executeBindings only clears that mark,
 * because there are no values to write.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TabLayoutBinding2 extends TabsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1 so hasPendingBindings is true until the first executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_main, 1);
    sViewsWithIds.put(R.id.coupon_indicator, 2);
    sViewsWithIds.put(R.id.coupon_view_pager, 3);
  }

  public TabLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the tagged root, and 1 to 3 are found through the id map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, and it lets hasPendingBindings return false
      // afterwards.
      this.mDirtyFlags = 0;
    }
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // No variable is stored for any id, yet the method returns true for all of them.
    return variableSet;
  }

  private TabLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Observable count 0: nothing is registered, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        , (com.solnorio.android.tabbar.TitleToolbar) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      return false;
    }
  }
}
