/*
 * Binds a SmartRefreshLayout root that wraps a RecyclerView. It has no variables and no derived
 * values, and only tracks whether a pass is pending.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.R;

public class ListRefreshBinding extends RefreshListBinding3 {
    
    
    private long mDirtyFlags = -1L;
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The RecyclerView is found by id and placed in slot 1; slot 0 is the root refresh layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    
    public ListRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
    private ListRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (SmartRefreshLayout) bindings[0]);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Bit 0x1 is set, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // With nothing to apply, the pass only clears the mask under the lock, which makes
        // hasPendingBindings report false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
