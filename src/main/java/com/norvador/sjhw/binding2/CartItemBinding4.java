/*
 * Binds one cart entry to a ConstraintLayout row. setCartItem, called directly or through
 * setVariable, stores the CartItemEditItem and sets a dirty bit, and requestRebind then schedules
 * executeBindings. executeBindings reads cartItem.cartItem to fill an image, a name, a quantity
 * and a total. Dirty bits live in mDirtyFlags under synchronized(this): 0x1 means the cart item
 * changed and 0x2 means a full refresh. The constructor runs mapBindings first, so the view array
 * exists before the base fields are cast from it.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CartItemBinding4 extends PriceItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, and invalidateAll in the constructor then overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CartItemBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout under root and returns 5 slots, one per tagged view, which
        // the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CartItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2, 4 and 3 go to the base constructor in that order, and slot 0 is the root
        // row.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Tags are cleared once mapping is done, so the views no longer carry their binding
        // markers.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        this.quantityView.setTag(null);
        this.totalView.setTag(null);
        setRootTag(root);
        // Forces a first full bind even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing into them; 0x2 alone already passes
                // the 0x3 mask in executeBindings, so every view is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending full refresh, counts as outstanding work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (3 == variableId) {
            // A value of the wrong type for id 3 throws ClassCastException here.
            setCartItem((com.norvador.sjhw.adapter.item.CartItemEditItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCartItem(@Nullable com.norvador.sjhw.adapter.item.CartItemEditItem CartItem) {
        this.mCartItem = CartItem;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost if executeBindings clears
            // the flags on another thread at the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Property observers hear about id 3 before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so nothing here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed together, so a change that arrives during this pass sets new
        // bits and causes another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String quantityViewAndroidStringATTRSandroidTextX = null;
            int modelCartItemQty = 0;
            java.lang.String modelCartItemSalePrice = null;
            java.lang.String modelCartItemItemImg = null;
            com.norvador.sjhw.adapter.item.CartItemEditItem cartItem = mCartItem;
            java.lang.String modelCartItemItemName = null;
            java.lang.String totalViewAndroidStringAppcompatRTotalViewModelCartItemSalePrice = null;
            com.lornelio.malt.api.model.CartItemInfo modelCartItem = null;

        if ((dirtyFlags & 0x3L) != 0) {
                        // A null item or a null cartItem leaves every value at its default, so the
                        // row is still rebound with those defaults.
                        if (cartItem != null) {
                            modelCartItem = cartItem.cartItem;
                        }


                        // With no model, qty stays 0 and the quantity text becomes x 0; with qty 3
                        // it becomes x 3.
                        if (modelCartItem != null) {
                            // read cartItem.cartItem.salePrice
                            modelCartItemSalePrice = modelCartItem.salePrice;
                            // read cartItem.cartItem.qty
                            modelCartItemQty = modelCartItem.qty;
                            // read cartItem.cartItem.itemImg
                            modelCartItemItemImg = modelCartItem.itemImg;
                            // read cartItem.cartItem.itemName
                            modelCartItemItemName = modelCartItem.itemName;
                        }


                        // read ("x ") + (modelCartItemQty)
                        quantityViewAndroidStringATTRSandroidTextX = ("x ") + (modelCartItemQty);


                        // String concatenation turns a null salePrice into the literal text null
                        // after the fixed prefix character.
                        totalViewAndroidStringAppcompatRTotalViewModelCartItemSalePrice = "\uffe5"+modelCartItemSalePrice;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image goes through the app's loadImageUrl adapter with a URL that may be null,
            // and the three texts use the standard TextView adapter.
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView, modelCartItemItemImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, modelCartItemItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantityView, quantityViewAndroidStringATTRSandroidTextX);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalView, totalViewAndroidStringAppcompatRTotalViewModelCartItemSalePrice);
        }
    }
}
