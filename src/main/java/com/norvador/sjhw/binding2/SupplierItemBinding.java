/*
 * Binds a supplier card. A SupplierGridItem supplies the avatar, name, description, picture list
 * and registration time, and three views forward clicks to an ItemClickListener together with that
 * item. setSupplierItem and setClickHandler store their input, set bit 0x2 or 0x1 and request a
 * rebind. executeBindings reads the supplier only for bit 0x2 or the full-refresh bit 0x4 and
 * pushes the values through the project's binding adapters. Click listeners are attached only on a
 * full refresh, and onPositionClick routes each click by id, reading the handler and item at click
 * time.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvador.sjhw.R;
import com.norvador.sjhw.listener.ViewClickListener;

public class SupplierItemBinding extends NineGridItemBinding implements ViewClickListener.ClickCallback {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x4; every
     * access holds the lock on this.
     */
    private long mDirtyFlags = -1L;
    /**
     * These views are held only in this class, taken from slots 0, 1, 2, 3 and 6 of the bindings
     * array.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final android.widget.LinearLayout avatarLayout;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView descView;
    /**
     * Each is made once in the constructor, with ids 1, 2 and 3, the ids onPositionClick switches
     * on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // supplier_cert_icon has no binding expression and takes slot 9, the last of the 10 slots;
        // the superclass receives it as an ImageView.
        sViewsWithIds.put(R.id.supplier_cert_icon, 9);
    }

    public SupplierItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SupplierItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.assionhonty.lib.assninegridview.AssNineGridView) bindings[8]
            , (android.widget.TextView) bindings[4]
        );
        this.container.setTag(null);
        this.header.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.avatarLayout = (android.widget.LinearLayout) bindings[1];
        this.avatarLayout.setTag(null);
        this.avatarView = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.avatarView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.nameView.setTag(null);
        this.descView = (android.widget.TextView) bindings[6];
        this.descView.setTag(null);
        this.imageGrid.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.norvador.sjhw.listener.ViewClickListener(this, 2);
        mCallback3 = new com.norvador.sjhw.listener.ViewClickListener(this, 3);
        mCallback1 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        // Sets the full-refresh bit so the first pass attaches the click listeners and binds every
        // value, even with no item set.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared in one locked step, so a setter called during this
            // pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.SupplierGridItem supplierItem = mSupplierItem;
        java.lang.String supplierDesc = null;
        java.lang.String supplierName = null;
        java.lang.String supplierItemSupplierRegisterTime = null;
        com.lornelio.malt.api.model.SupplierInfo supplierItemSupplier = null;
        java.lang.String supplierAvatar = null;
        boolean descKickEmptyObject = false;
        // The suffix is appended to whatever getAgeYears returns; string concatenation turns a
        // null result into the word null before the suffix.
        java.lang.String registerYearsText = null;
        java.util.List<java.lang.String> itemPicList = null;

        // A null item or null supplier leaves every string and the picture list null, and those
        // nulls are still pushed to the views below.
        if ((dirtyFlags & 0x6L) != 0) {


                if (supplierItem != null) {
                    // read supplierItem.supplier
                    supplierItemSupplier = supplierItem.supplier;
                }


                if (supplierItemSupplier != null) {
                    // read supplierItem.supplier.name
                    supplierName = supplierItemSupplier.name;
                    // read supplierItem.supplier.avatar
                    supplierAvatar = supplierItemSupplier.avatar;
                    // read supplierItem.supplier.itemPicList
                    itemPicList = supplierItemSupplier.getItemPicList();
                    // read supplierItem.supplier.desc
                    supplierDesc = supplierItemSupplier.desc;
                    // read supplierItem.supplier.registerTime
                    supplierItemSupplierRegisterTime = supplierItemSupplier.registerTime;
                }


                // read TextUtils.isEmpty(supplierItem.supplier.desc)
                descKickEmptyObject = android.text.TextUtils.isEmpty(supplierDesc);


                // read TextFormatter.getAgeYears(supplierItem.supplier.registerTime) + ("年老店")
                registerYearsText = com.solnorio.android.library.webase.util.TextFormatter.getAgeYears(supplierItemSupplierRegisterTime) + ("年老店");
        }
        // avatarLayout gets id 1, container id 2 and header id 3; replacing the item does not
        // reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.avatarLayout.setOnClickListener(mCallback1);
            this.container.setOnClickListener(mCallback2);
            this.header.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each adapter receives the raw value, null included when no supplier is set.
            com.norvador.sjhw.binding.BindingAdapters2.loadAvatar(this.avatarView, supplierAvatar);
            // imageGrid receives the same picture list twice, first for setVisibilityByList and
            // then for loadNineGridImages.
            com.norvador.sjhw.binding.BindingAdapters3.setVisibilityByList(this.imageGrid, itemPicList);
            com.norvador.sjhw.binding.BindingAdapters2.loadNineGridImages(this.imageGrid, itemPicList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, registerYearsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, supplierDesc);
            // descKickEmptyObject is true for a null or empty desc, e.g. "" or a missing supplier,
            // and setGone receives it after the text is set.
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.descView, descKickEmptyObject);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, supplierName);
        }
    }
    /**
     * All three ids behave the same. The item and handler are copied to locals at click time, and
     * onItemClick receives the clicked view and the item only when the handler is not null. Any
     * other id does nothing.
     */
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        switch(callbackArg_0) {
            case 2:
            {
                // localize variables for thread safety
                // supplierItem
                com.norvador.sjhw.adapter.item.SupplierGridItem supplierItem = mSupplierItem;
                // clickHandler
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItemClick(callbackArg_1, supplierItem);
                }
            }
            break;
            case 3:
            {
                // localize variables for thread safety
                // supplierItem
                com.norvador.sjhw.adapter.item.SupplierGridItem supplierItem = mSupplierItem;
                // clickHandler
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItemClick(callbackArg_1, supplierItem);
                }
            }
            break;
            case 1:
            {
                // localize variables for thread safety
                // supplierItem
                com.norvador.sjhw.adapter.item.SupplierGridItem supplierItem = mSupplierItem;
                // clickHandler
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItemClick(callbackArg_1, supplierItem);
                }
            }
            break;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, including the initial -1.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x4 is part of every mask in
                // executeBindings, so it alone refreshes all views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 match the notifyPropertyChanged ids of setClickHandler and setSupplierItem.
        // A value of the wrong type throws ClassCastException, and other ids return false.
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setSupplierItem((com.norvador.sjhw.adapter.item.SupplierGridItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever schedules a rebind.
        return false;
    }
    /**
     * executeBindings never reads the handler, so bit 0x1 leads to a pass with no view work, and
     * the new handler is read at the next click.
     */
    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Changes inside the same item object are not observed; they appear only after this setter or
     * invalidateAll runs again.
     */
    public void setSupplierItem(@Nullable com.norvador.sjhw.adapter.item.SupplierGridItem SupplierItem) {
        this.mSupplierItem = SupplierItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
