/*
 * Binds a layout whose only dynamic part is the loading layout: an ObservableBoolean passed to
 * setEmptyState supplies the value handed to setVisible for loadingLayout. The other views are
 * only looked up by id and passed to the parent class. Setters and change callbacks set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those
 * bits, where 0x1 marks the observable and 0x2 marks a full invalidation, and either bit leads to
 * loadingLayout being updated.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorio.android.tabbar.TitleToolbar;
import com.norvador.sjhw.binding.BindingAdapters3;

public class AcMyPerformanceBinding extends MyPerformanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id-only view to its slot; slots 0 and 1, the root and loadingLayout, are found
        // by their binding tags instead, which is why both have their tags cleared after lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_main, 2);
        sViewsWithIds.put(R.id.my_performance_view_3, 3);
        sViewsWithIds.put(R.id.my_performance_tv_4, 4);
        sViewsWithIds.put(R.id.my_performance_tv_5, 5);
        sViewsWithIds.put(R.id.tv_search, 6);
        sViewsWithIds.put(R.id.my_performance_ll_7, 7);
        sViewsWithIds.put(R.id.my_performance_tv_8, 8);
        sViewsWithIds.put(R.id.my_performance_tv_9, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.my_performance_iv_11, 11);
        sViewsWithIds.put(R.id.my_performance_tv_12, 12);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public AcMyPerformanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover index 0 to 12: two tagged views plus the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludedLayouts, sViewsWithIds));
    }
    private AcMyPerformanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of tracked observables: the loading flag, registered under local id
        // 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[11]
            , (RecyclerView) bindings[10]
            , (LinearLayout) bindings[7]
            , (TitleToolbar) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        this.loadingLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full rebind already covers the single-field
                // bit; executeBindings tests both with the same 0x3 mask.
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
        if (23 == variableId) {
            setEmptyState((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowLoading(ObservableBoolean ShowLoading, int fieldId) {
        // fieldId 0 is the whole-object notification an ObservableBoolean sends from set, so value
        // changes mark bit 0x1; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEmptyState(@Nullable ObservableBoolean ShowLoading) {
        // Moves the change listener from any previous observable to this one under local id 0, so
        // its later set calls reach onChangeShowLoading.
        updateRegistration(0, ShowLoading);
        this.mShowLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change arriving while views are
            // updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean showLoading = mShowLoading;
        boolean showLoadingGet = false;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null observable leaves the value false; for example setEmptyState(null) followed
            // by a pass hands false to setVisible.
            if (showLoading != null) {
                showLoadingGet = showLoading.get();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters3.setVisible(this.loadingLayout, showLoadingGet);
        }
    }
}
