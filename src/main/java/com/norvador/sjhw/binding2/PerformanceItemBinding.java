/*
 * Binds a performance record to a row of three text views: a date string plus two values that
 * BindingAdapters helpers derive from the same PerformanceInfo. Only the record is stored. A new
 * record raises bit 0x2 and requests a rebind, and executeBindings clears the bits and repaints
 * when bit 0x2 or the full-rebind bit 0x4 is set. The row has no click handling.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.PerformanceInfo;
import com.norvador.sjhw.adapter.item.PerformanceItem;
import com.norvador.sjhw.binding.BindingAdapters;

public class PerformanceItemBinding extends LinearBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView firstValueText;
    @NonNull
    private final TextView secondValueText;

    /**
     * Bits of pending work: 0x2 means the record changed, 0x4 a full rebind. The start value of -1
     * marks everything as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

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
        boolean variableSet = true;
        // Variable id 2 is still accepted and returns true, even though setListener stores
        // nothing.
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setPerformance((PerformanceItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        // this layout has no click handlers, so the listener is ignored
    }

    public void setPerformance(@Nullable PerformanceItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits in one locked step, so a record set during this pass is
            // picked up by the next pass.
            mDirtyFlags = 0L;
        }
        PerformanceItem item = this.item;

        PerformanceInfo performanceInfo = null;
        String date = null;

        // 0x6 matches a new record or a full rebind. A null item or null info leaves date and
        // performanceInfo null, and both are passed on as null.
        if ((dirtyFlags & 0x6L) != 0L) {

            if (item != null) {
                performanceInfo = item.performanceInfo;
            }

            if (performanceInfo != null) {
                date = performanceInfo.date;
            }
        }

        if ((dirtyFlags & 0x6L) != 0L) {

            TextViewBindingAdapter.setText(this.dateText, date);

            // Both value helpers receive the whole PerformanceInfo, null included, rather than a
            // single field.
            BindingAdapters.setPerformanceOrderNum(this.firstValueText, performanceInfo);
            BindingAdapters.setPerformanceAmount(this.secondValueText, performanceInfo);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which alone triggers the repaint block in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public PerformanceItemBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // Four view slots are mapped: slot 0 is the container given to the parent class, and slots
        // 1 to 3 are the date and value texts.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));

    }

    private PerformanceItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (LinearLayout) bindings[0]);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.firstValueText = (TextView) bindings[2];
        this.firstValueText.setTag(null);
        this.secondValueText = (TextView) bindings[3];
        this.secondValueText.setTag(null);

        this.container.setTag(null);

        setRootTag(view);

        // Requests the first pass, so the row is painted with empty values even before a record is
        // set.
        invalidateAll();
    }

}
