/*
 * Binds a list row for an honor entry from one HonorItem: a header with the trademark title, an
 * honor card and a company card. Clicks on the row, the honor card and the company card all go to
 * a shared click handler. Each setter stores its variable, sets its dirty bit under the instance
 * lock and requests a rebind; the bits are 0x1 for the handler, 0x2 for the item and 0x4 for a
 * full rebind. executeBindings copies and clears the mask, then refreshes the views those bits
 * cover. Each click listener carries its own callback id, and onPositionClick reads the current
 * item and handler at click time.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvador.sjhw.listener.ViewClickListener;

public class HonorItemBinding2 extends HeaderItemBinding implements ViewClickListener.ClickCallback {
    
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.RelativeLayout brandLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.RelativeLayout companyLayout;
    @NonNull
    private final com.google.android.material.card.MaterialCardView companyCard;
    @NonNull
    private final android.widget.ImageView companyLogo;
    @NonNull
    private final android.widget.TextView companyNameView;
    @NonNull
    private final com.google.android.material.card.MaterialCardView honorCard;
    @NonNull
    private final android.widget.ImageView honorLogo;
    @NonNull
    private final android.widget.TextView honorName;
    @NonNull
    private final android.widget.TextView honorTrademark;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        // These two image views get no data here. Registering their ids makes mapBindings place
        // them at slots 11 and 12, so the constructor can pass them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_honor_left, 11);
        sViewsWithIds.put(R.id.iv_honor_right, 12);
    }

    public HonorItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: 0 to 10 hold the views bound below, and 11 and 12 hold the two ids
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HonorItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
        );
        // Slot numbers do not follow field order: the title is slot 10, the company section uses
        // slots 6 to 9 and the honor section uses slots 2 to 5. Each mapped view has its binding
        // tag cleared once it is stored.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.brandLayout = (android.widget.RelativeLayout) bindings[1];
        this.brandLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[10];
        this.titleView.setTag(null);
        this.companyLayout = (android.widget.RelativeLayout) bindings[6];
        this.companyLayout.setTag(null);
        this.companyCard = (com.google.android.material.card.MaterialCardView) bindings[7];
        this.companyCard.setTag(null);
        this.companyLogo = (android.widget.ImageView) bindings[8];
        this.companyLogo.setTag(null);
        this.companyNameView = (android.widget.TextView) bindings[9];
        this.companyNameView.setTag(null);
        this.honorCard = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.honorCard.setTag(null);
        this.honorLogo = (android.widget.ImageView) bindings[3];
        this.honorLogo.setTag(null);
        this.honorName = (android.widget.TextView) bindings[4];
        this.honorName.setTag(null);
        this.honorTrademark = (android.widget.TextView) bindings[5];
        this.honorTrademark.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.norvador.sjhw.listener.ViewClickListener(this, 2);
        mCallback3 = new com.norvador.sjhw.listener.ViewClickListener(this, 3);
        mCallback1 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        // Sets only 0x4, so the first pass attaches all three listeners and fills every view, with
        // null data if no item has been set yet.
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
        // Variable id 2 is the click handler and id 3 the honor item. Any other id returns false,
        // and a value of the wrong type fails the cast.
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setHonorItem((com.norvador.sjhw.adapter.item.HonorItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 is in neither mask tested by executeBindings, so a new handler changes no
            // view and is used from the next click onward.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setHonorItem(@Nullable com.norvador.sjhw.adapter.item.HonorItem HonorItem) {
        this.mHonorItem = HonorItem;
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
        com.norvador.sjhw.adapter.item.HonorItem honorItem = mHonorItem;
        java.lang.String honorItemHonorLogo = null;
        com.lornelio.malt.api.model.HonorInfo honorItemHonor = null;
        java.lang.String honorItemHonorCompanyName = null;
        boolean honorItemChecked = false;
        java.lang.String honorTitle = null;
        java.lang.String honorItemHonorTrademark = null;

        // Example: setHonorItem leaves the mask at 0x2. Since 0x2 & 0x6 is nonzero, every item
        // view refreshes; since 0x2 & 0x4 is zero, the listeners are not attached again.
        if ((dirtyFlags & 0x6L) != 0) {


                if (honorItem != null) {
                    // read honorItem.honor
                    honorItemHonor = honorItem.honor;
                    // read honorItem.checked
                    honorItemChecked = honorItem.checked;
                }


                // A null item or null honor leaves the logo, company name and trademark null and
                // checked false. The title is then built from the fixed prefix plus the trademark,
                // and Java string concatenation turns a null trademark into the text null after
                // the prefix.
                if (honorItemHonor != null) {
                    // read honorItem.honor.logo
                    honorItemHonorLogo = honorItemHonor.logo;
                    // read honorItem.honor.companyName
                    honorItemHonorCompanyName = honorItemHonor.companyName;
                    // read honorItem.honor.trademark
                    honorItemHonorTrademark = honorItemHonor.trademark;
                }


                // read ("注册商标：") + (honorItem.honor.trademark)
                honorTitle = ("注册商标：") + (honorItemHonorTrademark);
        }
        // Listeners are attached only on a full rebind, because they read the item when the click
        // happens rather than holding a copy.
        if ((dirtyFlags & 0x4L) != 0) {

            this.companyCard.setOnClickListener(mCallback3);
            this.container.setOnClickListener(mCallback1);
            this.honorCard.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same checked value drives the brand section through setVisible and the company
            // section through setGone.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.brandLayout, honorItemChecked);
            // The two name views both get the company name, the two logos get the same URL, and
            // the two title views get the same prefixed trademark.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyNameView, honorItemHonorCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.honorName, honorItemHonorCompanyName);
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.companyLayout, honorItemChecked);
            com.norvador.sjhw.binding.BindingAdapters2.loadGoodRoundedImage3(this.companyLogo, honorItemHonorLogo);
            com.norvador.sjhw.binding.BindingAdapters2.loadGoodRoundedImage3(this.honorLogo, honorItemHonorLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.honorTrademark, honorTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, honorTitle);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // All three ids run the same code and hand the clicked view and the current item to the
        // handler, so only the view argument differs between them. Any other id does nothing.
        switch(callbackArg_0) {
            case 2:
            {
                // localize variables for thread safety
                // honorItem
                com.norvador.sjhw.adapter.item.HonorItem honorItem = mHonorItem;
                // clickHandler
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // A null handler makes the click a no-op; the item is passed as read, possibly
                // null.
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItemClick(callbackArg_1, honorItem);
                }
            }
            break;
            case 3:
            {
                // localize variables for thread safety
                // honorItem
                com.norvador.sjhw.adapter.item.HonorItem honorItem = mHonorItem;
                // clickHandler
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItemClick(callbackArg_1, honorItem);
                }
            }
            break;
            case 1:
            {
                // localize variables for thread safety
                // honorItem
                com.norvador.sjhw.adapter.item.HonorItem honorItem = mHonorItem;
                // clickHandler
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItemClick(callbackArg_1, honorItem);
                }
            }
            break;
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): honorItem
        flag 2 (0x4L): null
    flag mapping end*/
}
