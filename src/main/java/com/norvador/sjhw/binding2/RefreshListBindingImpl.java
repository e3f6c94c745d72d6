/*
 * Binds a layout with a status bar, a refreshable list and a new-count text but no variables, so
 * its binding cycle tracks a single full-rebind bit. The constructor maps five view slots, keeps
 * the root ConstraintLayout itself and calls invalidateAll. The executeBindings pass that follows
 * only clears that flag.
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

public class RefreshListBindingImpl extends RefreshListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 4; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
      sViewsWithIds.put(R.id.smartRefreshLayout, 1);
      sViewsWithIds.put(R.id.refreshList, 2);
      sViewsWithIds.put(R.id.statusBar, 3);
      sViewsWithIds.put(R.id.tvNewCount, 4);
  }

  private long mDirtyFlags = -1L;
  public RefreshListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // With zero local fields nothing observable is registered, so onFieldChange always returns
      // false.
      super(bindingComponent, root, 0
          , (android.view.View) bindings[3]
          , (androidx.recyclerview.widget.RecyclerView) bindings[2]
          , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
          , (android.widget.TextView) bindings[4]
          );
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // 0x1 is the only bit; hasPendingBindings stays true until executeBindings clears it.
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
      // Returns true for every id and stores nothing, since this binding has no variable fields.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
      // No view depends on data here, so a rebind only resets the flags.
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }
}
