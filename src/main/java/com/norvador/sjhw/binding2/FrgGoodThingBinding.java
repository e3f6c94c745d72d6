/*
 * Binds a search-result screen to two ObservableBooleans, refreshing and empty, which decide the
 * values handed to setVisible for the result list, search button, no-result text, refresh layout
 * and back view. Each observable owns a dirty bit, 0x1 for refreshing and 0x2 for empty, and
 * invalidateAll owns 0x4. executeBindings snapshots these and then sets local bits 0x8 to 0x40
 * recording which branch of empty it took. Those local bits decide whether refreshing is read at
 * all. The setters register each observable first, so its later set calls come back through
 * onFieldChange.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.binding.BindingAdapters3;

public class FrgGoodThingBinding extends AbstractSearchListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.et_search, 7);
        sViewsWithIds.put(R.id.tv_search, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FrgGoodThingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, five tagged views at 1 to 5, and the id-mapped views at 6 to
        // 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludedLayouts, sViewsWithIds));
    }
    private FrgGoodThingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 tracked observables: local id 0 is refreshing and 1 is empty, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (EditText) bindings[7]
            , (RecyclerView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[9]
            , (SmartRefreshLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            );
        this.listResult.setTag(null);
        this.searchButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.searchBack.setTag(null);
        this.tvNoResult.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit is 0x4, above the two observable bits.
                mDirtyFlags = 0x4L;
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
        // Variable ids 9 and 25 reach the two setters; any other id returns false.
        if (9 == variableId) {
            setRefreshing((ObservableBoolean) variable);
        }
        else if (25 == variableId) {
            setEmpty((ObservableBoolean) variable);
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
                return onChangeRefreshing((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEmpty((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshing(ObservableBoolean Refreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmpty(ObservableBoolean Empty, int fieldId) {
        // Bit 0x2 is separate from refreshing's 0x1, so a pass can tell whether the views that
        // depend only on empty must be reset.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRefreshing(@Nullable ObservableBoolean Refreshing) {
        updateRegistration(0, Refreshing);
        this.mRefreshing = Refreshing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setEmpty(@Nullable ObservableBoolean Empty) {
        updateRegistration(1, Empty);
        this.mEmpty = Empty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean refreshing = mRefreshing;
        ObservableBoolean empty = mEmpty;
        // Any of the three input bits causes empty to be read, because the result views depend on
        // it even when only refreshing changed.
        long emptyDirty = dirtyFlags & 0x7L;
        boolean resultVisible = false;
        boolean emptyGet;
        boolean notEmpty;

        if (emptyDirty != 0) {
            if (empty != null) {
                emptyGet = empty.get();
            }
            else {
                emptyGet = false;
            }
            if (emptyDirty != 0) {
                // Records the branch: 0x10 and 0x40 when empty is true, 0x8 and 0x20 otherwise;
                // only 0x10 and 0x40 are tested later, so refreshing is consulted only when empty
                // is true.
                if (emptyGet) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // notEmpty is computed only when empty changed or everything was invalidated, the same
            // 0x6 case in which it is applied at the end.
            if ((dirtyFlags & 0x6L) != 0) {
                notEmpty = !emptyGet;
            }
            else {
                notEmpty = false;
            }
        }
        else {
            emptyGet = false;
            notEmpty = false;
        }
        boolean refreshingGet;
        boolean notRefreshing;
        // With empty false neither 0x10 nor 0x40 is set, so refreshing is not read and both of its
        // values stay false.
        if ((dirtyFlags & 0x50L) != 0) {
            if (refreshing != null) {
                refreshingGet = refreshing.get();
            }
            else {
                refreshingGet = false;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                notRefreshing = !refreshingGet;
            }
            else {
                notRefreshing = false;
            }
        }
        else {
            refreshingGet = false;
            notRefreshing = false;
        }
        long bothDirty = dirtyFlags & 0x7L;
        boolean noResultVisible;
        // Worked cases: empty false gives false to all three result views; empty true with
        // refreshing true gives true to listResult and searchButton and false to tvNoResult; empty
        // true with refreshing false gives false to those two and true to tvNoResult.
        if (bothDirty != 0) {
            // both flags only take effect while empty is set
            if (!emptyGet) {
                refreshingGet = false;
            }
            if (emptyGet) {
                resultVisible = notRefreshing;
            }
            noResultVisible = resultVisible;
            resultVisible = refreshingGet;
        }
        else {
            noResultVisible = false;
        }
        if (bothDirty != 0) {
            BindingAdapters3.setVisible(this.listResult, resultVisible);
            BindingAdapters3.setVisible(this.searchButton, resultVisible);
            BindingAdapters3.setVisible(this.tvNoResult, noResultVisible);
        }
        // Gated by 0x6, so a change to refreshing alone leaves these two untouched; refreshLayout
        // receives the negation of empty and searchBack receives empty itself.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters3.setVisible(this.refreshLayout, notEmpty);
            BindingAdapters3.setVisible(this.searchBack, emptyGet);
        }
    }
}
