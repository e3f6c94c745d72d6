/*
 * Binds one cart entry to its row. setCartItem (or setVariable) stores the item and marks a dirty
 * bit, then the base class later runs executeBindings, which reads the nested entry's name,
 * quantity, sale price and selection state and writes them into the icon and three text views. The
 * setters and the binding pass share one dirty-flag word, guarded by this object's monitor. Bit
 * 0x1 means the item changed and bit 0x2 means everything must be redrawn; either one triggers the
 * same full refresh.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.Nullable;

public class CartItemBinding5 extends ProductDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expressions to their slot in the bindings array, so
     * mapBindings can return them for the superclass; slots 1 to 4 are found through their layout
     * tags and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cart_goods_divider, 5);
        sViewsWithIds.put(R.id.iv_cart_goods, 6);
        sViewsWithIds.put(R.id.tv_goods_desc, 7);
        sViewsWithIds.put(R.id.cart_goods_content, 8);
        sViewsWithIds.put(R.id.tv_original_price, 9);
        sViewsWithIds.put(R.id.tv_action, 10);
    }

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public CartItemBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eleven slots: index 0 is the root ConstraintLayout and indices 1 to 10 are the child
        // views passed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CartItemBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, so edits inside the item object are not
        // seen; the row refreshes only when setCartItem or invalidateAll runs.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            );
        // Clears the layout tags that mapBindings used to locate the views that carry binding
        // expressions.
        this.icon.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Queues a first full pass even if no item is ever set; with no item the name is null, the
        // count "0", the price "￥null" and the icon unselected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone is enough, because executeBindings tests the
                // mask 0x3 and treats it like a changed item.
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
        // Id 3 is the cart item; a value of another type fails the cast with ClassCastException,
        // while null is accepted.
        if (3 == variableId) {
            setCartItem((com.norvador.sjhw.adapter.item.CartItem) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setCartItem(@Nullable com.norvador.sjhw.adapter.item.CartItem CartItem) {
        this.mCartItem = CartItem;
        synchronized(this) {
            // Setting the bit under the lock pairs with the read-and-clear in executeBindings, so
            // an item set during a pass still leaves a pending rebind.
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
            // Snapshot and reset happen in one locked step, so setter calls made after this point
            // start a fresh set of bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.CartItem cartItem = mCartItem;
        java.lang.String cartItemCartItemItemName = null;
        boolean cartItemIsSelected = false;
        java.lang.String countText = null;
        java.lang.String priceText = null;
        com.lornelio.malt.api.model.CartItemInfo cartItemCartItem = null;
        int cartItemCartItemQty = 0;
        android.graphics.drawable.Drawable iconCartItemIsSelectedIconViewAndroidAppDrawableIconIconViewAndroidAppDrawableIcon1 = null;
        java.lang.String cartItemCartItemSalePrice = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item or a null nested entry keeps the defaults: null name, quantity 0,
                // null price, not selected.
                if (cartItem != null) {
                    // read cartItem.cartItem
                    cartItemCartItem = cartItem.cartItem;
                }


                if (cartItemCartItem != null) {
                    // read cartItem.cartItem.qty
                    cartItemCartItemQty = cartItemCartItem.qty;
                    // read cartItem.cartItem.salePrice
                    cartItemCartItemSalePrice = cartItemCartItem.salePrice;
                    // read cartItem.cartItem.itemName
                    cartItemCartItemItemName = cartItemCartItem.itemName;
                    // read cartItem.cartItem.isSelected
                    cartItemIsSelected = cartItemCartItem.isSelected;
                }
            // Records in the local copy of the flags which selection branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(cartItemIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read String.valueOf(cartItemCartItemQty)
                countText = java.lang.String.valueOf(cartItemCartItemQty);
                // read ("￥") + (cartItemCartItemSalePrice)
                priceText = ("￥") + (cartItemCartItemSalePrice);
                // selected and unselected icon drawables
                iconCartItemIsSelectedIconViewAndroidAppDrawableIconIconViewAndroidAppDrawableIcon1 = cartItemIsSelected ? getDrawableFromResource(icon, R.drawable.ic_check_selected)  : getDrawableFromResource(icon, R.drawable.ic_check_normal);
        }
        // Example: qty 2, salePrice "9.90" and isSelected true give count "2", price "￥9.90" and
        // the ic_check_selected drawable; Java string concatenation turns a null price into
        // "￥null".
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable was resolved through the icon view's own context resources.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconCartItemIsSelectedIconViewAndroidAppDrawableIconIconViewAndroidAppDrawableIcon1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, cartItemCartItemItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
