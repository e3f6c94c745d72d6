/*
 * Binds a card that shows an image and a title from a cultural item's info, and forwards clicks on
 * the card to a replaceable click handler. Each setter stores its variable, sets its dirty bit
 * under the instance lock and requests a rebind; the bits are 0x1 for the handler, 0x2 for the
 * item and 0x4 for a full rebind. executeBindings copies and clears the mask, then updates only
 * the views whose inputs are covered by the set bits. The card's click listener is created once
 * and reads the current item and handler when the click happens, so a new handler takes effect
 * without touching any view.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvador.sjhw.listener.ViewClickListener;

public class CulturalCardBinding extends MemberPanelBinding implements ViewClickListener.ClickCallback {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.TextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CulturalCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views: index 0 is the card, 1 the image and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CulturalCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        // Sets only the 0x4 bit, replacing the all-ones initial mask, so the first pass attaches
        // the listener and fills the image and title.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setCulturalItem((com.norvador.sjhw.adapter.item.CulturalItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 is in neither mask tested by executeBindings, so a handler change alone
            // updates no view; the new handler is read on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setCulturalItem(@Nullable com.norvador.sjhw.adapter.item.CulturalItem CulturalItem) {
        this.mCulturalItem = CulturalItem;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.CulturalItem culturalItem = mCulturalItem;
        java.lang.String culturalInfoImgUrl = null;
        java.lang.String culturalInfoContent = null;
        com.lornelio.malt.api.model.FeedCulturalMO culturalInfo = null;

        // Example: after setCulturalItem the mask is 0x2. Since 0x2 & 0x6 is nonzero, the image
        // and title reload; since 0x2 & 0x4 is zero, the listener is not set again. A null item or
        // null info leaves both strings null.
        if ((dirtyFlags & 0x6L) != 0) {


                if (culturalItem != null) {
                    // read culturalItem.culturalInfo
                    culturalInfo = culturalItem.culturalInfo;
                }


                if (culturalInfo != null) {
                    // read culturalItem.culturalInfo.imgUrl
                    culturalInfoImgUrl = culturalInfo.imgUrl;
                    // read culturalItem.culturalInfo.content
                    culturalInfoContent = culturalInfo.content;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView, culturalInfoImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, culturalInfoContent);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // culturalItem
        com.norvador.sjhw.adapter.item.CulturalItem culturalItem = mCulturalItem;
        // clickHandler
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // A null handler turns the click into a no-op. Otherwise the clicked view and the item as
        // read, possibly null, go to the handler.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onItemClick(callbackArg_1, culturalItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): culturalItem
        flag 2 (0x4L): null
    flag mapping end*/
}
