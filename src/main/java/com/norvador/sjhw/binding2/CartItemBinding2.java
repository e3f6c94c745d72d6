/*
 * Binds a compact cart entry to an icon, a content layout and three text views. setItem stores the
 * CartItemCompactItem in model, sets dirty bit 0x1 and requests a rebind. executeBindings later
 * reads the item's cartCompact info to load the image URL and to set the name, quantity and price
 * texts. mDirtyFlags, guarded by synchronized(this), is the shared state: setItem and
 * invalidateAll set bits, hasPendingBindings tests them, and executeBindings takes a copy and
 * clears them before it touches any view.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CartItemBinding2 extends com.norvador.sjhw.binding2.IconTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings finds all five views through
        // their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public CartItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of five view slots; slot 0 is the content layout and slots
        // 1 to 4 are the image and the text views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CartItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order decides which slot becomes which field, so slots 3 and 4
        // must stay in this order when the layout changes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each tag removes the binding marker that mapBindings relied on, so the views
        // carry no leftover tag.
        this.iconView.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        setRootTag(root);
        // Sets the all-bindings bit right away, so the first frame shows the item's values and not
        // the layout's placeholder text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here because bit 0x2 alone already
                // satisfies the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setItem or invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable handled; a value of another type throws ClassCastException,
        // and every other id returns false so the caller knows it was ignored.
        if (3 == variableId) {
            setItem((com.norvador.sjhw.adapter.item.CartItemCompactItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.norvador.sjhw.adapter.item.CartItemCompactItem Item) {
        this.model = Item;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses, so a change made during a
            // bind pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 matches the id accepted by setVariable.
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
            // The flags are copied and cleared in one locked step, so any setter called after this
            // point triggers a fresh pass.
            mDirtyFlags = 0;
        }
        java.lang.String salePrice = null;
        java.lang.String qtyText = null;
        int qty = 0;
        com.norvador.sjhw.adapter.item.CartItemCompactItem cartItem = model;
        java.lang.String itemName = null;
        java.lang.String itemImg = null;
        com.lornelio.malt.api.model.CartItemInfo cartItemInfo = null;

        // Mask 0x3 covers both the item bit and the all-bindings bit, so either one recomputes
        // every derived text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cartItem != null) {
                    // A null item leaves cartItemInfo null, and all four values keep their
                    // defaults.
                    cartItemInfo = cartItem.cartCompact;
                }

                if (cartItemInfo != null) {
                    salePrice = cartItemInfo.salePrice;
                    qty = cartItemInfo.qty;
                    itemName = cartItemInfo.itemName;
                    itemImg = cartItemInfo.itemImg;
                }

                salePrice = ("\uffe5") + (salePrice);
                // The quantity is formatted as an int, so qty 3 gives "x 3" and missing info gives
                // "x 0".
                qtyText = ("x ") + (qty);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are written together under the same mask, so one item change
            // refreshes the image and all three texts.
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.iconView, itemImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, qtyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tertiaryText, salePrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
