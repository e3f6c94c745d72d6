/*
 * Binds a settings screen layout on top of ActivitySettingBinding. It maps a toolbar and six text
 * views by id, plus the root by tag, and hands them to the superclass. It declares no variables,
 * so a rebind only clears the dirty flags and writes nothing to views.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnorio.android.tabbar.TitleToolbar;

public class ToolbarBinding2 extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        // These ids map to slots 1 to 7 and are found by id during mapBindings; slot 0, the root,
        // is found by its binding tag.
        viewsWithIds.put(R.id.toolbar_main, 1);
        viewsWithIds.put(R.id.setting_tv_2, 2);
        viewsWithIds.put(R.id.setting_tv_3, 3);
        viewsWithIds.put(R.id.setting_tv_4, 4);
        viewsWithIds.put(R.id.setting_tv_5, 5);
        viewsWithIds.put(R.id.setting_tv_6, 6);
        viewsWithIds.put(R.id.setting_tv_7, 7);
    }

    public ToolbarBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        // Eight slots are mapped: 0 for the root and 1 to 7 from the id table above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, includedLayouts, viewsWithIds));
    }

    protected void executeBindings() {
        synchronized(this) {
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
        boolean variableSet = true;
        // No variables exist, so every id is reported as set and the argument is ignored.
        return variableSet;
    }

    private ToolbarBinding2(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // Slot 1 is cast to TitleToolbar, and slots 6, 5, 4, 7, 3 and 2 are passed in that order
        // as text views; reordering them changes which superclass parameter each view fills.
        super(bindingComponent, root, 0, (TitleToolbar)bindings[1], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[7], (TextView)bindings[3], (TextView)bindings[2]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
