/*
 * Shows the supplier name of a CartShopItem in the card's shop text view. The constructor maps the
 * inflated views into a slot array, passes the typed views to the superclass and calls
 * invalidateAll, so the first pass writes every binding. setCartShop stores the item, marks dirty
 * bit 0x1 and asks for a rebind. executeBindings then takes the dirty bits under the lock, clears
 * them and writes the text when the item bit or the full-rebind bit 0x2 is set.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.CartShopInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartShopItem;

public class CartShopBindingImpl extends CartShopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to its slot in the bindings
     * array: add goes to slot 2 and cart_item_list to slot 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.add, 2);
        sViewsWithIds.put(R.id.cart_item_list, 3);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * Bit 0x1 means a new item was set and 0x2 means rebind everything. Starting at -1 marks every
     * bit until invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CartShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots: the card root at 0, the shop text view at 1, and
        // the id-mapped views at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CartShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The item is a plain object, so a change inside it
        // is not seen; only another setCartShop call refreshes the text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.shop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, so the caller can tell this binding has no such variable.
        if (3 == variableId) {
            setCartShop((CartShopItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCartShop(@Nullable CartShopItem CartShop) {
        this.mCartShop = CartShop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Copying the bits and zeroing them under the lock means a setter that runs during the
        // pass marks work for the next pass rather than losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartShopItem cartShopItem = mCartShop;
        String supplierName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            CartShopInfo cartShopInfo;
            // A null item or a null cartShop leaves supplierName null, so the text view is cleared
            // instead of keeping the previous name.
            if (cartShopItem != null) {
                cartShopInfo = cartShopItem.cartShop;
            } else {
                cartShopInfo = null;
            }

            if (cartShopInfo != null) {
                supplierName = cartShopInfo.supplierName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.shop, supplierName);
        }
    }
}
