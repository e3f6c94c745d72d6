/*
 * Binds the password-change layout to typed view references, following the same path as the other
 * no-variable bindings here: mapBindings fills a five-slot array by view id, the private
 * constructor casts the slots into the base class, and invalidateAll requests the first pass. With
 * no variables or observed fields, executeBindings just marks the binding clean.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnorio.android.tabbar.TitleToolbar;

public class ActPswChangeBinding extends AbstractEditFormBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * A nonzero value means a pass is pending; every bit starts set, and invalidateAll sets it to
     * 1.
     */
    private long dirtyBits = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActPswChangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 is the root LinearLayout and slots 1 to 4 come from viewIdToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyBits = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyBits != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyBits = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set and the value is dropped, since the layout has no variables.
        return true;
    }

    private ActPswChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the new-password field (slot 3) before the old one (slot 2),
        // so the casts are deliberately out of index order.
        super(bindingComponent, root, 0, (EditText) bindings[3], (EditText) bindings[2], (TitleToolbar) bindings[1], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        includedLayouts = null;
        // Slot numbers here decide which cast in the private constructor receives each view, so
        // the two must change together.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.toolbar_main, 1);
        viewIdToIndex.put(R.id.et_psw_old, 2);
        viewIdToIndex.put(R.id.et_psw_new, 3);
        viewIdToIndex.put(R.id.psw_change_action_major, 4);
    }
}
