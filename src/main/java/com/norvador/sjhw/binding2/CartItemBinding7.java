/*
 * Binds a single image view to a cart entry. The public constructor maps the one-view layout, and
 * the private one keeps that view and marks everything dirty. executeBindings later reads the
 * entry's detail image and hands it to the rounded-image loader. Changes are tracked in a bit mask
 * guarded by the instance lock: bit 0x1 means the cart item changed and bit 0x2 means a full
 * rebind was requested.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CartItemBinding7 extends SimpleItemBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ImageView imageView;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CartItemBinding7(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has exactly one bound view, so mapBindings returns a one-slot array whose
        // index 0 is the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CartItemBinding7(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

        );
        this.imageView = (android.widget.ImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the rebind
        // sets bits for the next pass instead of having them wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.CartItemDetailItem cartItem = mCartItem;
        java.lang.String cartItemCartDetailItemImg = null;
        com.lornelio.malt.api.model.CartItemInfo cartItemCartDetail = null;

        // Either bit leads here. After invalidateAll the mask is 0x2, and 0x2 & 0x3 is nonzero, so
        // the loader runs even before any item is set, and it gets a null URL.
        if ((dirtyFlags & 0x3L) != 0) {


                if (cartItem != null) {
                    // read cartItem.cartDetail
                    cartItemCartDetail = cartItem.cartDetail;
                }


                if (cartItemCartDetail != null) {
                    // read cartItem.cartDetail.itemImg
                    cartItemCartDetailItemImg = cartItemCartDetail.itemImg;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadRoundedImage(this.imageView, cartItemCartDetailItemImg);
        }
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted and any other id returns false; a value of the wrong type
        // fails the cast with a ClassCastException.
        if (3 == variableId) {
            setCartItem((com.norvador.sjhw.adapter.item.CartItemDetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public void setCartItem(@Nullable com.norvador.sjhw.adapter.item.CartItemDetailItem CartItem) {
        this.mCartItem = CartItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
