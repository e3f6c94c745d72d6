/*
 * Fills a gift order screen: the gift image, name and quantity, the address, receiver and phone
 * texts, and a hint. The address views receive the value of a boolean observable and the hint
 * receives its negation. Three setters take the gift, the observable and the address; each stores
 * its value, ORs its own dirty bit and requests a rebind. The observable is also registered as
 * local field 0, so its set calls mark bit 0x1 through onFieldChange. executeBindings takes and
 * clears the bits, then computes and applies values only for the dirty groups, and the
 * full-invalidate bit covers all of them.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GiftAddressBinding extends GiftAddressBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 17 are views reached only by id and handed to the parent, and slots 0 to 7
        // come from the layout's tagged views, for a count of 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvador.sjhw.R.id.toolbar, 8);
        sViewsWithIds.put(com.norvador.sjhw.R.id.addressNameView, 9);
        sViewsWithIds.put(com.norvador.sjhw.R.id.editAddressView, 10);
        sViewsWithIds.put(com.norvador.sjhw.R.id.rightView, 11);
        sViewsWithIds.put(com.norvador.sjhw.R.id.inputView, 12);
        sViewsWithIds.put(com.norvador.sjhw.R.id.sendBtn, 13);
        sViewsWithIds.put(com.norvador.sjhw.R.id.messageView, 14);
        sViewsWithIds.put(com.norvador.sjhw.R.id.composeList, 15);
        sViewsWithIds.put(com.norvador.sjhw.R.id.emojiLayout, 16);
        sViewsWithIds.put(com.norvador.sjhw.R.id.emojiView, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GiftAddressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private GiftAddressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable field slot, which setAddressSelected fills.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[12]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        this.giftImageView.setTag(null);
        // Slot 0, the root constraint layout, is not passed to the parent, so this class keeps it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView.setTag(null);
        this.giftNameView.setTag(null);
        this.addressView.setTag(null);
        this.receiverView.setTag(null);
        this.quantityView.setTag(null);
        this.phoneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all-fields bit and is included in the 0xa, 0x9 and 0xc masks, so a
                // full invalidate rebinds every view group.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    private boolean onAllowEditChange(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableBoolean reports on set, marks the
        // allowEdit bit; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 37, 16 and 18 select the gift, address-selected and address setters; other ids
            // return false.
            if (37 == variableId) {
                setGift((com.lornelio.malt.api.model.GiftInfo) variable);
            }
            else if (16 == variableId) {
                setAddressSelected((androidx.databinding.ObservableBoolean) variable);
            }
            else if (18 == variableId) {
                setAddress((com.lornelio.malt.api.model.AddressInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setGift(@Nullable com.lornelio.malt.api.model.GiftInfo Gift) {
        this.gift = Gift;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setAddressSelected(@Nullable androidx.databinding.ObservableBoolean AllowEdit) {
        // The value is stored under the field allowEdit. Registering at local field 0 swaps out
        // any earlier observable's listener, so only this one drives later rebinds.
        updateRegistration(0, AllowEdit);
        this.allowEdit = AllowEdit;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(16);
            super.requestRebind();
    }
    @Override
    public void setAddress(@Nullable com.lornelio.malt.api.model.AddressInfo Address) {
        this.address = Address;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAllowEditChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String giftGiftName1 = null;
        java.lang.String giftGiftName = null;
        java.lang.String giftGiftImg2 = null;
        com.lornelio.malt.api.model.GiftInfo Gift = this.gift;
        androidx.databinding.ObservableBoolean AllowEdit = this.allowEdit;
        boolean allowEditGet = false;
        java.lang.String addressProvince = null;
        java.lang.String giftGiftImg = null;
        java.lang.String addressContactPhone = null;
        com.lornelio.malt.api.model.AddressInfo Address = this.address;
        java.lang.String addressReceiver = null;
        boolean allowEditGetFalse = false;
        java.lang.String giftQuantityJavaLangObjectNull = null;
        int giftQuantity = 0;

        // 0xa is gift (0x2) or full (0x8). A null gift leaves the name and image null and the
        // quantity 0, which becomes the text 0; a quantity of 3 becomes the text 3.
        if ((dirtyFlags & 0xaL) != 0) {



                if (Gift != null) {
                    // read gift.gift
                    giftGiftName = Gift.gift;
                    // read gift.giftImg
                    giftGiftImg2 = Gift.giftImg;
                    // read gift.quantity
                    giftQuantity = Gift.quantity;
                }


                // read "" + gift.quantity
                giftQuantityJavaLangObjectNull = ("") + (giftQuantity);


                giftGiftName1 = giftGiftName;
                giftGiftImg = giftGiftImg2;
                }
        // 0x9 is allowEdit (0x1) or full (0x8). A null observable reads as false, so the hint gets
        // true and the address, receiver and phone views get false.
        if ((dirtyFlags & 0x9L) != 0) {



                if (AllowEdit != null) {
                    // read allowEdit.get()
                    allowEditGet = AllowEdit.get();
                }


                // read !allowEdit.get()
                allowEditGetFalse = !allowEditGet;
        }
        // 0xc is address (0x4) or full (0x8). Concatenating with an empty string turns a null
        // province, or a null address, into the four-letter text null, while the receiver and
        // phone stay null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (Address != null) {
                    // read address.getProvince()
                    addressProvince = Address.getProvince();
                    // read address.receiver
                    addressReceiver = Address.receiver;
                    // read address.contactPhone
                    addressContactPhone = Address.contactPhone;
                }


                // read "" + address.getProvince()
                addressProvince = ("") + (addressProvince);
        }
        // Example: setting the observable alone leaves bits 0x1. Since 0x1 & 0x9 is nonzero,
        // visibility updates, while 0x1 & 0xa and 0x1 & 0xc are 0, so the texts and image are left
        // as they are.
        if ((dirtyFlags & 0xaL) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadRoundedImage(this.giftImageView, giftGiftImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftNameView, giftGiftName1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantityView, giftQuantityJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The hint gets the negated value and the three address views get the value itself, so
            // the two sides always receive opposite flags.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.hintView, allowEditGetFalse);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.addressView, allowEditGet);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.receiverView, allowEditGet);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.phoneView, allowEditGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, addressProvince);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiverView, addressReceiver);
            // The phone goes through setPhoneHide rather than setText; with a null address it
            // receives null.
            com.norvador.sjhw.binding.BindingAdapters.setPhoneHide(this.phoneView, addressContactPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): allowEdit
        flag 1 (0x2L): gift
        flag 2 (0x4L): address
        flag 3 (0x8L): null
    flag mapping end*/
}
