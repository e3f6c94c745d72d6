/*
 * Sets the start drawable of selectAllView from an ObservableBoolean that setAllSelectedState
 * stores as mExpanded. The setter registers the boolean under local id 0 and marks bit 0x1. A
 * later set() on that boolean returns through onFieldChange and marks the same bit, so either path
 * triggers a rebind. executeBindings reads the value, treating null as false, and applies
 * ic_check_selected for true or ic_check_normal for false.
 */
package com.norvador.sjhw.binding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.R;

public class ToggleBindingImpl extends CartFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These id-only views fill slots 2 to 10. selectAllView with its expression is slot 1, and the
     * root is slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.coord_main, 3);
        sViewsWithIds.put(R.id.cart_list, 4);
        sViewsWithIds.put(R.id.list_layout, 5);
        sViewsWithIds.put(R.id.expand_header, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.short_title, 8);
        sViewsWithIds.put(R.id.summary, 9);
        sViewsWithIds.put(R.id.price, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 is the boolean and 0x2 a full rebind. Bits 0x4 and 0x8 record which branch the last
     * pass took. The initial -1 marks everything.
     */
    private long mDirtyFlags = -1L;

    public ToggleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ToggleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot that updateRegistration fills with the boolean.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectAllView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first pass always sets the drawable, even
                // before any boolean is supplied.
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
        // Only the one known id is accepted. A value that is not an ObservableBoolean fails at the
        // cast, and any other id returns false.
        if (10 == variableId) {
            setAllSelectedState((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAllSelectedState(@Nullable androidx.databinding.ObservableBoolean Expanded) {
        // Registering replaces the listener on the previous boolean, so only the current value's
        // set() calls reach onChangeExpanded.
        updateRegistration(0, Expanded);
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpanded(androidx.databinding.ObservableBoolean Expanded, int fieldId) {
        // Only field id 0 counts as a change and returns true; any other id leaves the bits
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during the pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean expandedValue = false;
        Drawable drawable = null;
        ObservableBoolean expanded = mExpanded;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null boolean leaves expandedValue false, which selects ic_check_normal.
            if (expanded != null) {
                expandedValue = expanded.get();
            }
            // 0x8 records the true branch and 0x4 the false branch. The drawable choice below
            // reads expandedValue directly.
            if((dirtyFlags & 0x3L) != 0) {
                if(expandedValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // indicator drawable for the expanded and collapsed state
            drawable = ViewDataBinding.getDrawableFromResource(this.selectAllView, expandedValue ? R.drawable.ic_check_selected : R.drawable.ic_check_normal);
        }
        // The drawable is written whenever the boolean bit or the full-rebind bit is set, using
        // the value chosen above.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.selectAllView, drawable);
        }
    }
}
