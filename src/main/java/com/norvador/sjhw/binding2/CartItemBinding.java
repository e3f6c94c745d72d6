/*
 * Binds one cart summary row. setItem stores a CartItemSummaryItem and raises dirty bit 0x1, while
 * invalidateAll sets bit 0x2. executeBindings reads item.cartSummary to fill the image, name,
 * count and price views. mDirtyFlags is read and cleared under this object's lock, so a change is
 * either applied by the current pass or left for the next one.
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
import com.norvador.sjhw.adapter.item.CartItemSummaryItem;
import com.norvador.sjhw.binding.BindingAdapters2;

public class CartItemBinding extends CartItemBindingBase {
    
    
    private long mDirtyFlags = -1L;
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    public CartItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, all found by binding tag since sViewsWithIds is null. Slot 0 is the root
        // ConstraintLayout, slot 1 the ImageView, and slots 2 to 4 are TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private CartItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0],
                (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // The object starts with the full-refresh bit, so the first pass fills every view even
        // with no item. For example, the count shows "x 0" from the default quantity.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the mask with 0x2 is enough, because the only check in executeBindings
            // tests 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setItem((CartItemSummaryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setItem(@Nullable CartItemSummaryItem item) {
        this.item = item;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameTextJavaLangStringItemCartSummaryXuebiJavaLangString = null;
        int varCount = 0;
        CartItemInfo cartSummary = null;
        CartItemSummaryItem item = null;
        java.lang.String salePrice = null;
        java.lang.String javaLangStringFormatYuanItemCartSummaryXuebiJavaLangString = null;
        java.lang.String itemImg = null;
        java.lang.String nameText = null;
        java.lang.String countTextJavaLangStringFormatXItemCartSummaryQty = null;
    
        item = this.item;
    
    
        // Either bit triggers a full refill. A null item or summary leaves the name and image null
        // and the quantity 0.
        if ((dirtyFlags & 0x3L) != 0) {
    
    
    
            if (item != null) {
                // read item.cartSummary
                cartSummary = item.cartSummary;
            }
    
    
            if (cartSummary != null) {
                // read item.cartSummary.salePrice
                salePrice = cartSummary.salePrice;
                // read item.cartSummary.qty
                varCount = cartSummary.qty;
                // read item.cartSummary.itemImg
                itemImg = cartSummary.itemImg;
                // read item.cartSummary.itemName
                nameText = cartSummary.itemName;
            }
    
    
                // read ("\uffe5") + (item.cartSummary.salePrice)
                javaLangStringFormatYuanItemCartSummaryXuebiJavaLangString = ("\uffe5") + (salePrice);
                // The price and count are plain string concatenations. Example: salePrice "12.50"
                // becomes the fixed one-character prefix followed by "12.50", and qty 3 becomes "x
                // 3". A null salePrice is concatenated as "null".
                nameTextJavaLangStringItemCartSummaryXuebiJavaLangString = (nameText);
                // read ("x ") + (item.cartSummary.qty)
                countTextJavaLangStringFormatXItemCartSummaryQty = ("x ") + (varCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {
    
            // The image URL goes to loadImageUrl unchanged, null included.
            BindingAdapters2.loadImageUrl(this.imageView, itemImg);
            TextViewBindingAdapter.setText(this.nameText, nameTextJavaLangStringItemCartSummaryXuebiJavaLangString);
            TextViewBindingAdapter.setText(this.countText, countTextJavaLangStringFormatXItemCartSummaryQty);
            TextViewBindingAdapter.setText(this.priceText, javaLangStringFormatYuanItemCartSummaryXuebiJavaLangString);
        }
    }
}
