/*
 * Binds a logistics list row to a LogisticsItem through Android data binding, with no observables
 * or click handling. setLogistics sets dirty bit 0x1 and invalidateAll sets 0x2. When either bit
 * is set, executeBindings reads the item's LogisticsInfo, toggles the top and bottom line views,
 * and fills the time and status texts.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.LogisticsInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.LogisticsItem;
import com.norvador.sjhw.binding.BindingAdapters3;

public class LogisticsItemBinding extends CommentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bubble_layout id has no binding tag, so this entry makes mapBindings place that view
        // in slot 5. The constructor then hands slot 5 to the superclass as an ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bubble_layout, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View topLine;
    @NonNull
    private final View bottomLine;
    @NonNull
    private final TextView statusText;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LogisticsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 come from binding tags and 5 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LogisticsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topLine = (View) bindings[2];
        this.topLine.setTag(null);
        this.bottomLine = (View) bindings[3];
        this.bottomLine.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full pass rewrites every bound view.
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
        // Only variable id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setLogistics((LogisticsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a setLogistics call during binding is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean logisticsLogisticsShowTopLine = false;
        boolean logisticsLogisticsShowBottomLine = false;
        String logisticsLogisticsTime = null;
        LogisticsItem Logistics = mLogistics;
        String logisticsLogisticsStatus = null;
        LogisticsInfo logisticsLogistics = null;

        // With a null item or null logistics, both lines receive false and both texts null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Logistics != null) {
                    // read logistics.logistics
                    logisticsLogistics = Logistics.logistics;
                }


                if (logisticsLogistics != null) {
                    // read logistics.logistics.showTopLine
                    logisticsLogisticsShowTopLine = logisticsLogistics.showTopLine;
                    // read logistics.logistics.showBottomLine
                    logisticsLogisticsShowBottomLine = logisticsLogistics.showBottomLine;
                    // read logistics.logistics.time
                    logisticsLogisticsTime = logisticsLogistics.time;
                    // read logistics.logistics.status
                    logisticsLogisticsStatus = logisticsLogistics.status;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters3.setVisible(this.bottomLine, logisticsLogisticsShowBottomLine);
            BindingAdapters3.setVisible(this.topLine, logisticsLogisticsShowTopLine);
            // contentText, declared by the superclass, shows the time, and statusText shows the
            // status.
            TextViewBindingAdapter.setText(this.contentText, logisticsLogisticsTime);
            TextViewBindingAdapter.setText(this.statusText, logisticsLogisticsStatus);
        }
    }
    // setters
    public void setLogistics(@Nullable LogisticsItem Logistics) {
        // Bit 0x1 falls inside the 0x3 mask, so the next pass rereads all four values from the new
        // item.
        this.mLogistics = Logistics;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
