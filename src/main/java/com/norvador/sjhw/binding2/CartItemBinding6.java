/*
 * Binds a cart line's CartItemInfo (image, name, quantity and sale price) into a row layout. The
 * constructor gathers the views and marks everything dirty. setItem, or setVariable with id 3,
 * stores the item and sets a dirty bit. requestRebind then drives executeBindings, which takes and
 * clears the bits under the lock and writes the values into the views. mDirtyFlags is the only
 * state shared between the setters and the binding pass.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemDetailItem;
import com.norvador.sjhw.binding.BindingAdapters2;

public class CartItemBinding6 extends CartItemDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The quantity view has no binding tag, so this map places it at index 5 of the six-slot
        // bindings array. The private constructor passes that slot to the superclass as its third
        // view.
        sViewsWithIds.put(R.id.quantity,5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView quantityView;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public CartItemBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the bindings array mapBindings fills, indices 0 to 5, which the
        // constructor below reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CartItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[5]);
        // Clears the tag the view lookup matched on, so no bound view keeps its layout tag after
        // construction.
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.quantityView = (TextView) bindings[4];
        this.quantityView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // Starts with only the full-refresh bit 0x2 set, so the first pass binds even if setItem
        // is never called. A null item then gives null texts and quantity "X0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; setItem adds 0x1.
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
        if (3 == variableId) {
            setItem((CartItemDetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem( @Nullable CartItemDetailItem item) {
        this.cartItem = item;
        synchronized(this) {
            // OR-ed in rather than assigned, so a pending full refresh is kept; for example 0x2
            // after construction becomes 0x3.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and reset under the lock the setters take, so a setItem arriving during the
            // pass sets a fresh bit and triggers another pass instead of being cleared with this
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // "X" + cartDetail.qty
        String cartDetailQtyText = null;
        // cartDetail.qty
        int cartDetailQty = 0;
        // cartDetail.itemImg
        String cartDetailItemImg = null;
        // item
        CartItemDetailItem cartItem = this.cartItem;
        // cartDetail.salePrice
        String cartDetailSalePrice = null;
        // cartDetail.itemName
        String cartDetailItemName = null;

        // Either bit (mask 0x3) re-reads every field. With qty 3 the quantity text is "X3"; with
        // no item or no cartDetail it is "X0" and the other values stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            // item != null ? item.cartDetail : null
            CartItemInfo cartItemCartDetail = cartItem != null ? cartItem.cartDetail : null;
            if (cartItemCartDetail != null) {
                cartDetailItemImg = cartItemCartDetail.itemImg;
                cartDetailItemName = cartItemCartDetail.itemName;
                cartDetailQty = cartItemCartDetail.qty;
                cartDetailSalePrice = cartItemCartDetail.salePrice;
            }
            cartDetailQtyText = "X" + cartDetailQty;
        }
        // Uses the same mask as the reads, so views are written exactly when their values were
        // recomputed; the image loader may receive a null URL.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters2.loadRoundedImage(this.imageView, cartDetailItemImg);
            TextViewBindingAdapter.setText(this.nameView, cartDetailItemName);
            TextViewBindingAdapter.setText(this.quantityView, cartDetailQtyText);
            TextViewBindingAdapter.setText(this.priceView, cartDetailSalePrice);
        }
    }
}
