/*
 * Binds one ObservableBoolean, stored by setAllSelected, to the start drawable of selectAllView,
 * choosing a selected or a normal check icon. mapBindings collects the layout's views once and
 * hands them to the ShopCartBinding constructor. After that, every change goes through the
 * mDirtyFlags bits: setAllSelected and changes inside the observable set 0x1, and invalidateAll
 * sets 0x2. requestRebind then leads to executeBindings, which takes and clears the flags under
 * the object lock and reapplies the drawable when either bit is set.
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

public class ExpandableArrowBinding extends ShopCartBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id and carry no expressions. The number is each view's slot in
        // the bindings array, so it must be unique and below the size 11 given to mapBindings.
        // Slots 0 and 1 are not listed here and are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addImageView, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.expandCollapseBtn, 5);
        sViewsWithIds.put(R.id.groupAddr, 6);
        sViewsWithIds.put(R.id.gropShare, 7);
        sViewsWithIds.put(R.id.groupDelete, 8);
        sViewsWithIds.put(R.id.viewBottom, 9);
        sViewsWithIds.put(R.id.groupIFly, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ExpandableArrowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ExpandableArrowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, which setAllSelected
        // registers. The casts must follow the superclass constructor's parameter order. A wrong
        // order fails with ClassCastException, or silently binds the wrong view when the two types
        // match.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.selectAllView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR: a pending 0x1 can be dropped because 0x2
                // alone already makes executeBindings refresh everything.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 must match the id passed to notifyPropertyChanged in setAllSelected.
        if (10 == variableId) {
            setAllSelected((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one registered in setAllSelected; other slots are never registered, so they
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onExpandedChanged(androidx.databinding.ObservableBoolean Expanded, int fieldId) {

            // a change of the whole observable marks the expanded state dirty
            switch (fieldId) {
                // ObservableBoolean.set reports its change with field id 0, so only that id marks
                // the drawable dirty. Returning true tells the base class to schedule a rebind.
                case 0: {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            }

        return false;
    }


    @Override
    public void setAllSelected(@Nullable androidx.databinding.ObservableBoolean Expanded) {
        // Registers Expanded in slot 0 so its later set calls reach onFieldChange. Passing another
        // observable or null moves or drops the listener on the previous one.
        updateRegistration(0, Expanded);
        this.expanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means a change that arrives
            // while bindings run sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean expandedGet = false;
        androidx.databinding.ObservableBoolean Expanded = expanded;
        android.graphics.drawable.Drawable expandToggleDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null observable, expandedGet stays false and the normal check icon is
                    // shown.
                    if (Expanded != null) {
                        // read Expanded.get()
                        expandedGet = Expanded.get();
                    }

            if((dirtyFlags & 0x3L) != 0) {
                if(expandedGet) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if (expandedGet) {
                    expandToggleDrawable = getDrawableFromResource(selectAllView, R.drawable.ic_check_selected);
            }
            else {
                    expandToggleDrawable = getDrawableFromResource(selectAllView, R.drawable.ic_check_normal);
            }
        }
        // Example: after setAllSelected with an observable holding true, dirtyFlags is 0x1. Since
        // 0x1 & 0x3 is nonzero, expandedGet is true and the selected drawable is applied to
        // selectAllView.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.selectAllView, expandToggleDrawable);
        }
    }
}
