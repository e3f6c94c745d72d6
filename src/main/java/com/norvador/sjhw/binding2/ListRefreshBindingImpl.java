/*
 * Binds a pull-to-refresh list screen to one variable, a raw List of items. setItems stores the
 * list, sets bit 0x1 and requests a rebind. executeBindings then counts the elements and passes
 * whether there is at least one to BindingAdapters3.setVisible for emptyText. The RecyclerView and
 * the empty LinearLayout are mapped and passed to RefreshListBinding2, with no values bound to
 * them here.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norvador.sjhw.R;

public class ListRefreshBindingImpl extends RefreshListBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // empty and recyclerView take slots 2 and 3. emptyText in slot 1 and the
        // SmartRefreshLayout root in slot 0 are found by their binding tags.
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    @NonNull
    private final android.widget.TextView emptyText;
    // bits: 0x1 items, 0x2 full rebind
    private long dirtyFlags = -1;

    public ListRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private ListRefreshBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            );
        this.emptyText = (android.widget.TextView) bindings[1];
        this.emptyText.setTag(null);
        // The SmartRefreshLayout in slot 0 is the root, and its tag is cleared before setRootTag
        // stores this binding on the view.
        this.refreshLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the only accepted variable id. The value must be a List or null, or the cast
        // throws.
        if (7 == variableId) {
            setItems((java.util.List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItems(@Nullable java.util.List Items) {
        // The list is kept by reference, and later changes to its contents trigger no rebind,
        // because only setItems sets the dirty bit.
        this.items = Items;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List items = this.items;
        int itemsSize = 0;
        boolean sizeGt0 = false;

        // 0x3 covers the items bit and the full-rebind bit, so the first bind runs this block even
        // if items was never set.
        if ((dirtyFlags & 0x3L) != 0) {





                // A null list counts as size 0. For example, three items give itemsSize 3 and
                // sizeGt0 true, while a null or empty list gives false.
                if (items != null) {
                    // read items.size()
                    itemsSize = items.size();
                }

                // read items.size() > 0
                sizeGt0 = itemsSize > 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // emptyText is the only view this binding updates.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.emptyText, sizeGt0);
        }
    }
}
