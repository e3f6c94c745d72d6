/*
 * Binds a goods card to an image, a name text and a price text, and routes taps on the content
 * layout to an adapter listener. setListener and setItem store their values, set dirty bits 0x1
 * and 0x2 under synchronized(this), and request a rebind. executeBindings then reads GoodsInfo
 * from the item to fill the views, and attaches the click callback only on a full invalidation. A
 * tap reaches onPositionClick through ViewClickListener, which reads the listener and model at
 * that moment and passes the model to onItemClick.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvador.sjhw.R;

public class GoodsItemBinding3 extends com.norvador.sjhw.binding2.ImageTextBinding3 implements com.norvador.sjhw.listener.ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // primaryText has an id but no binding tag, so this table tells mapBindings to put it in
        // slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.primaryText, 5);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public GoodsItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the card, 1 the content layout, 2 to 4 the tagged views and 5 the view
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GoodsItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order maps slots 2 to 5 onto iconView, primaryText and
        // secondaryText; keep it in step with the layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.iconView.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces the content rebind (through the 0x6 mask) and the one-time click
                // listener setup.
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
        // Id 2 sets the listener and id 3 sets the item; a value of the wrong type throws
        // ClassCastException, and other ids return false.
        if (2 == variableId) {
            setListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setItem((com.norvador.sjhw.adapter.item.GoodsCardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings never tests it alone, so a new listener
            // changes no view and is picked up at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItem(@Nullable com.norvador.sjhw.adapter.item.GoodsCardItem Item) {
        this.model = Item;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so a new item refreshes the image and both texts.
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
            // The flags are copied and cleared under the lock, so a setter racing this pass
            // schedules another one.
            mDirtyFlags = 0;
        }
        java.lang.String goodsNormalPrice = null;
        java.lang.String goodsName = null;
        java.lang.String goodsImageUrl = null;
        com.norvador.sjhw.adapter.item.GoodsCardItem goodsItem = model;
        com.lornelio.malt.api.model.GoodsInfo goodsInfo = null;

        // Runs for a new item (0x2) or a full invalidation (0x4), but not for a listener-only
        // change (0x1).
        if ((dirtyFlags & 0x6L) != 0) {

                if (goodsItem != null) {
                    // A null item or a null goods field leaves all three strings null.
                    goodsInfo = goodsItem.goods;
                }

                if (goodsInfo != null) {
                    goodsImageUrl = goodsInfo.getImageUrl();
                    goodsName = goodsInfo.name;
                    goodsNormalPrice = goodsInfo.normalPrice;
                }

                // String.valueOf turns a null price into the text null; a non-null price passes
                // through unchanged.
                goodsNormalPrice = java.lang.String.valueOf(goodsNormalPrice);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.iconView, goodsImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, goodsNormalPrice);
        }
        // The click listener is attached only on a full invalidation, since mCallback6 never
        // changes after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.contentLayout.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // Both fields are read at tap time, so the listener and item most recently set are used,
        // not those from the last bind.
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener adapterHandler = this.listener;
        com.norvador.sjhw.adapter.item.GoodsCardItem model = this.model;

        // With no listener set, the tap is dropped; a null model is still passed on when a
        // listener exists.
        if (adapterHandler != null) {
            adapterHandler.onItemClick(view, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
