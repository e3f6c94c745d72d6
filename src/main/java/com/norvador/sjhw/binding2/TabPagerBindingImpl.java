/*
 * Binds a tab screen made of a title toolbar, a tab indicator and a ViewPager, with no data
 * variables. The constructor maps four slots and hands the toolbar, indicator and pager to
 * TabPagerBinding, keeping the root ConstraintLayout itself. invalidateAll then schedules one pass
 * of executeBindings, which only clears the dirty flag.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.R;

public class TabPagerBindingImpl extends TabPagerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 come from these ids; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
      sViewsWithIds.put(R.id.tbTitle, 1);
      sViewsWithIds.put(R.id.indicator, 2);
      sViewsWithIds.put(R.id.viewPager, 3);
  }

  private long mDirtyFlags = -1L;
  public TabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2, the indicator id, becomes magicIndicator, and slot 3 becomes viewPager; the local
      // field count is 0.
      super(bindingComponent, root, 0
          , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
          , (androidx.viewpager.widget.ViewPager) bindings[3]
          , (com.solnorio.android.tabbar.TitleToolbar) bindings[1]
          );
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      // A single full-rebind bit; no other changes are tracked.
      synchronized(this) {
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Every id reports success, and nothing is stored.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
      // Nothing is written to views; clearing the flags ends the pending state.
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }
}
