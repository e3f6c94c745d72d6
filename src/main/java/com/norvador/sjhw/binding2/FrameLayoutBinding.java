/*
 * Binds the FrameLayout layout. It has no variables, so a rebind only clears the dirty state and
 * never writes to a view.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameLayoutBinding extends FrameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;

    public FrameLayoutBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // One binding slot is mapped, and slot 0 becomes the frameLayout field.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, includedLayouts, viewsWithIds));
    }

    protected void executeBindings() {
        synchronized(this) {
            // Nothing reads the flags here; clearing them lets hasPendingBindings report false
            // after the pass.
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, every id is reported as set and the argument is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    private FrameLayoutBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout)bindings[0]);
        // The frame view's tag is cleared, then setRootTag attaches this binding to the root, and
        // invalidateAll schedules the first pass.
        this.frameLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
