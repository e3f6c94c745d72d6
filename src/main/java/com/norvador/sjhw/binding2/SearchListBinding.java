/*
 * Concrete binding for a search screen with no variables. It locates the toolbar, refresh layout,
 * list, history layout, delete view and state view by id and hands them to the base class. Its
 * single dirty bit is set on invalidation and cleared by executeBindings without touching any
 * view.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchListBinding extends com.norvador.sjhw.binding2.SearchBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Six ids map to slots 1–6, and slot 0 is the root layout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvador.sjhw.R.id.toolbar, 1);
        sViewsWithIds.put(com.norvador.sjhw.R.id.refreshLayout, 2);
        sViewsWithIds.put(com.norvador.sjhw.R.id.recyclerView, 3);
        sViewsWithIds.put(com.norvador.sjhw.R.id.historyLayout, 4);
        sViewsWithIds.put(com.norvador.sjhw.R.id.deleteView, 5);
        sViewsWithIds.put(com.norvador.sjhw.R.id.stateView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;

    public SearchListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six views listed by id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so the local field count is 0. The arguments follow
        // the base constructor's order rather than slot order, for example slot 5 (deleteView)
        // first and slot 6 (stateView) last.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it is held in mRoot.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, and clearing the bit is what makes hasPendingBindings
            // report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
