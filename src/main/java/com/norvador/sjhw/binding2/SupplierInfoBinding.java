/*
 * Shows a supplier's avatar, name and an age label computed from its registration time in a
 * clickable row, and forwards taps to an ItemClickListener. setAdapter and setItem store their
 * values and set bits 0x1 and 0x2; invalidateAll sets 0x4. executeBindings takes a snapshot of the
 * bits and writes only what they call for. Taps arrive through mCallback1 and onClick, which read
 * the adapter and item current at tap time.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.SupplierInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.listener.OnClickListener;
import com.norvador.sjhw.adapter.item.SupplierItem;
import com.norvador.sjhw.binding.BindingAdapters2;

public class SupplierInfoBinding extends SupplierInfoBindingBase implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view with id avatar_author has no binding tag, so it is placed at index 4 of the
        // five-slot array. The constructor passes it to the superclass as its ImageView.
        sViewsWithIds.put(R.id.avatar_author,4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final SimpleDraweeView avatarView;
    // listeners
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SupplierInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4: root, avatar, name, age label and the avatar_author image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SupplierInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (SimpleDraweeView) bindings[1];
        this.avatarView.setTag(null);
        // nameView and ageView belong to the superclass, filled from indices 2 and 3; their tags
        // are cleared here like the rest.
        this.nameView.setTag(null);
        this.ageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Starting at 0x4 makes the first pass attach the listener and fill all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (2 == variableId) {
            setAdapter((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setItem((SupplierItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter( @Nullable ItemClickListener Adapter) {
        this.adapter = Adapter;
        // 0x1 is outside both 0x6 masks, so a new adapter changes no view and is seen only by
        // onClick.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItem( @Nullable SupplierItem item) {
        this.supplierItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        // adapter
        ItemClickListener adapter = this.adapter;
        // item
        SupplierItem supplierItem = this.supplierItem;

        // With no adapter the tap is dropped; a null item is passed through as is.
        if (adapter != null) {
            adapter.onItemClick(callbackArg_0, supplierItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        SupplierItem supplierItem = this.supplierItem;
        // item.supplier.name
        String itemSupplierName = null;
        // item.supplier.avatar
        String itemSupplierAvatar = null;
        // registration-based label shown next to the name
        String itemSupplierAgeText = null;

        // Runs for the item bit or a full refresh; for example flags 0x2 give 0x2 & 0x6 = 0x2. A
        // missing item or supplier leaves avatar and name null and sends a null registration time
        // to getAgeYears.
        if ((dirtyFlags & 0x6L) != 0) {
            // item != null ? item.supplier : null
            SupplierInfo itemSupplier = supplierItem != null ? supplierItem.supplier : null;
            // item.supplier.registerTime
            String itemSupplierRegisterTime = null;
            if (itemSupplier != null) {
                itemSupplierAvatar = itemSupplier.avatar;
                itemSupplierName = itemSupplier.name;
                itemSupplierRegisterTime = itemSupplier.registerTime;
            }
            // The label is whatever getAgeYears returns followed by a fixed suffix, so it is built
            // even when the time is null.
            itemSupplierAgeText = com.solnorio.android.library.webase.util.TextFormatter.getAgeYears(itemSupplierRegisterTime) + "年老店";
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Writes all three views under the same mask as the reads, so they show values taken
            // from one snapshot of the item.
            BindingAdapters2.loadRoundedCornerAvatar(this.avatarView, itemSupplierAvatar);
            TextViewBindingAdapter.setText(this.nameView, itemSupplierName);
            TextViewBindingAdapter.setText(this.ageView, itemSupplierAgeText);
        }
    }
}
