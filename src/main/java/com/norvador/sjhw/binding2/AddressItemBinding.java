/*
 * Binds one address row. setAddress stores an AddressItem and setListener stores an
 * ItemClickListener on the base binding; each raises a dirty bit and requests a rebind.
 * executeBindings later copies the address fields into the card's labels and icon. Bits 0x1
 * (listener), 0x2 (address) and 0x4 (full refresh) live in mDirtyFlags under this object's lock.
 * Taps on the card, labelThree and labelFour go through ViewClickListener to onPositionClick,
 * which reads the listener and model when the tap happens.
 */
package com.norvador.sjhw.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.AddressInfo;
import com.google.android.material.card.MaterialCardView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.AddressItem;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

public class AddressItemBinding extends MaterialCardBinding implements ViewClickListener.ClickCallback {
    
    
    /**
     * Pending-change mask. Only executeBindings clears it, by swapping it to zero under the lock;
     * any non-zero value makes hasPendingBindings report true.
     */
    private long mDirtyFlags = -1L;
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag, and go into slots 7 and 8 of the
     * nine-entry array that mapBindings fills. Slots 0 to 6 come from the layout's other bound
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.top_divider, 8);
    }
    @NonNull
    private final android.widget.TextView mLabelView;
    
    /**
     * Each listener carries the index that onPositionClick receives: mCallback1 has 2 (labelFour),
     * mCallback2 has 3 (labelThree) and mCallback3 has 1 (cardView).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    
    public AddressItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 9 covers slots 0 to 8; the private constructor casts each slot to its
        // view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    private AddressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialCardView) bindings[0], (ConstraintLayout) bindings[7],
                (View) bindings[8], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[6],
                (TextView) bindings[5], (TextView) bindings[2]);
        this.cardView.setTag(null);
        this.mLabelView = (TextView) bindings[3];
        this.mLabelView.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        setRootTag(root);
        mCallback1 = new ViewClickListener(this, 2);
        mCallback2 = new ViewClickListener(this, 3);
        mCallback3 = new ViewClickListener(this, 1);
        // The object starts with only the full-refresh bit set. The first pass therefore wires the
        // click listeners and, because the 0x6 checks include 0x4, fills every label even before
        // an address is set.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is replaced rather than ORed, because every check in executeBindings
            // includes bit 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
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
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setAddress((AddressItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * Bit 0x1 is tested by no check in executeBindings, so no view is redrawn. A new listener
     * still takes effect on the next tap, since onPositionClick reads adapterHandler at that
     * moment.
     */
    public void setListener(@Nullable ItemClickListener Listener) {
        this.adapterHandler = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setAddress(@Nullable AddressItem Address) {
        this.model = Address;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared in one locked step. A setter that runs during the pass
        // therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fapCountJavaLangStringEnjoyMaltApiHAppendAddressAddress = null;
        Drawable labelThreeAndroEnjoyGraphicsShopDiIzIconIccsIcRadioAddressSelectedZhengZfcIconCheckImgViewId529701239AndroEnjoyGraphicsShopDiIzIconIccsIcRadioAddressUnselectedThreeId = null;
        AddressItem address = null;
        AddressInfo addressAddress = null;
        java.lang.String addressReceiver = null;
        java.lang.String addressDefaultAddress = null;
        boolean labelThreeViewActivatedClass$ViewActivatedAddressAddressDefaultAddressVAL$YES = false;
        java.lang.String addressContactPhone = null;
    
        address = this.model;
    
    
        // This runs for an address change or a full refresh. A null model or null address leaves
        // every value null or false, which clears the labels and picks the unselected icon.
        if ((dirtyFlags & 0x6L) != 0) {
    
    
    
            if (address != null) {
                // read model.address
                addressAddress = address.address;
            }
    
    
            if (addressAddress != null) {
                // read (model.address.d())
                fapCountJavaLangStringEnjoyMaltApiHAppendAddressAddress = (addressAddress.getFullAddress());
                // read model.address.receiver
                addressReceiver = addressAddress.receiver;
                // read model.address.contactPhone
                addressContactPhone = addressAddress.contactPhone;
                // read model.address.defaultAddress
                addressDefaultAddress = addressAddress.defaultAddress;
            }
            // The literal's equals is null-safe: "YES" gives true, while "yes", "NO" or null give
            // false.
            labelThreeViewActivatedClass$ViewActivatedAddressAddressDefaultAddressVAL$YES = "YES".equals(addressDefaultAddress);
        if((dirtyFlags & 0x6L) != 0) {
            if(labelThreeViewActivatedClass$ViewActivatedAddressAddressDefaultAddressVAL$YES) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
                // Example: defaultAddress "YES" gives labelThree the selected radio drawable, and
                // any other value gives the unselected one. The lookup uses labelThree's
                // resources.
                labelThreeAndroEnjoyGraphicsShopDiIzIconIccsIcRadioAddressSelectedZhengZfcIconCheckImgViewId529701239AndroEnjoyGraphicsShopDiIzIconIccsIcRadioAddressUnselectedThreeId = ((labelThreeViewActivatedClass$ViewActivatedAddressAddressDefaultAddressVAL$YES) ? (getDrawableFromResource(labelThree, R.drawable.ic_radio_address_selected)) : (getDrawableFromResource(labelThree, R.drawable.ic_radio_address_unselected)));
        }
            String addressJavaLangStringAddressReceiver = (addressReceiver);
            String addressContactPhoneS = (addressContactPhone);
        if ((dirtyFlags & 0x6L) != 0) {
    
            // mLabelView's visibility and labelThree's icon follow the same default test, so they
            // change together. The phone string is handed to setPhoneHide as read.
            BindingAdapters3.setVisible(this.mLabelView, labelThreeViewActivatedClass$ViewActivatedAddressAddressDefaultAddressVAL$YES);
            TextViewBindingAdapter.setText(this.labelOne, fapCountJavaLangStringEnjoyMaltApiHAppendAddressAddress);
            TextViewBindingAdapter.setText(this.labelTwo, addressJavaLangStringAddressReceiver);
            TextViewBindingAdapter.setDrawableLeft(this.labelThree, labelThreeAndroEnjoyGraphicsShopDiIzIconIccsIcRadioAddressSelectedZhengZfcIconCheckImgViewId529701239AndroEnjoyGraphicsShopDiIzIconIccsIcRadioAddressUnselectedThreeId);
            BindingAdapters.setPhoneHide(this.labelFive, addressContactPhoneS);
        }
        // Listeners are attached only on a full refresh; a rebind never has to replace them.
        if ((dirtyFlags & 0x4L) != 0) {
    
            this.cardView.setOnClickListener(mCallback3);
            this.labelThree.setOnClickListener(mCallback2);
            this.labelFour.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onPositionClick(int index, android.view.View view) {
        // adapterHandler != null
        boolean adapterHandlerJavaLangObjectNull = false;
        // model
        AddressItem model = null;
        // adapterHandler
        ItemClickListener adapterHandler = null;
    
        // All three indices pass the tapped view and the current model, possibly null, to the
        // listener. The receiver tells the card, labelThree and labelFour apart only by the view.
        // With no listener set, the tap is dropped.
        switch(index) {
            case 1: {
                model = this.model;
                adapterHandler = this.adapterHandler;
                adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
                if (adapterHandlerJavaLangObjectNull) {
                    adapterHandler.onItemClick(view, model);
                }
                break;
            }
            case 2: {
                model = this.model;
                adapterHandler = this.adapterHandler;
                adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
                if (adapterHandlerJavaLangObjectNull) {
                    adapterHandler.onItemClick(view, model);
                }
                break;
            }
            case 3: {
                model = this.model;
                adapterHandler = this.adapterHandler;
                adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
                if (adapterHandlerJavaLangObjectNull) {
                    adapterHandler.onItemClick(view, model);
                }
                break;
            }
        }
    }
}
