/*
 * Binds one shopping-cart row: it copies fields of the item's cartItemInfo into the row's views
 * and sends five view clicks to one item listener. Each setter stores its value, sets a dirty bit
 * under the lock on this and requests a rebind. executeBindings then takes and clears those bits
 * and updates only what they call for. The item's isValid flag decides which views show. Clicks
 * read the listener and item when they happen, so a new listener needs no rebind.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemCompact;
import com.norvador.sjhw.listener.ViewClickListener;

/**
 * The superclass ShopItemBindingBase holds most of the row's views and the item and itemListener
 * fields; this class adds two text views and the five click listeners.
 */
public class CartItemBinding3 extends ShopItemBindingBase implements ViewClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id rather than by binding marker: R.id.userInfoView goes to slot 10 of
     * the 11-slot array, which the constructor passes to the superclass as its last view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userInfoView, 10);
    }
    // views
    @NonNull
    private final TextView invalidTip;
    /**
     * invalidTip (slot 2) and introText (slot 6) are made visible only for invalid items.
     */
    @NonNull
    private final TextView introText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onDeleteClick;
    /**
     * Each listener is created once in the constructor and attached only on a full rebind; it
     * stays valid because the item and listener are read in onPositionClick, not captured here.
     */
    @Nullable
    private final android.view.View.OnClickListener onAddClick;
    @Nullable
    private final android.view.View.OnClickListener onSelectClick;
    @Nullable
    private final android.view.View.OnClickListener onMinusClick;
    @Nullable
    private final android.view.View.OnClickListener onItemClick;

    public CartItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CartItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3, 0, 7, 4, 8, 5, 9 and 10 go to the superclass in its parameter order; the 0
        // is the number of observable fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        // Each tag is cleared once the view is held in a field, removing the marker mapBindings
        // used to find it.
        this.avatarView.setTag(null);
        this.badgeView.setTag(null);
        this.invalidTip = (android.widget.TextView) bindings[2];
        this.invalidTip.setTag(null);
        this.introText = (android.widget.TextView) bindings[6];
        this.introText.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        this.priceView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        onDeleteClick = new ViewClickListener(this, 5);
        onAddClick = new ViewClickListener(this, 3);
        onSelectClick = new ViewClickListener(this, 1);
        onMinusClick = new ViewClickListener(this, 4);
        onItemClick = new ViewClickListener(this, 2);
        // Sets the full-rebind bit 0x4 in place of the all-ones initial value, so the first bind
        // attaches the listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any pending 0x1 or 0x2 bit, which loses nothing, because every
                // data block tests mask 0x6 and so also runs for 0x4.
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
            // Id 2 is the listener and id 3 the item; any other id returns false so the caller
            // knows this layout ignores it. A value of the wrong type fails the cast.
            if (2 == variableId) {
                setListener((ItemClickListener) variable);
        }
        else if (3 == variableId) {
                setItem((CartItemCompact) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is tested by no block of executeBindings, so the rebind this requests changes no
     * view; the new listener takes effect because onPositionClick reads itemListener on each
     * click.
     */
    public void setListener(@Nullable ItemClickListener Listener) {
        this.itemListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside mask 0x6, so the next bind recomputes every item-dependent view but
     * does not reattach the listeners.
     */
    public void setItem(@Nullable CartItemCompact Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during the bind sets fresh
            // bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lornelio.malt.api.model.CartItemInfo cartItemItemCartItemInfo = null;
        java.lang.String cartItemItemCartItemInfoSalePrice = null;
        boolean cartItemItemCartItemInfoIsSelected = false;
        java.lang.String cartItemItemCartItemInfoItemImg = null;
        com.norvador.sjhw.adapter.item.CartItemCompact item = this.item;
        java.lang.String cartItemItemCartItemInfoGoodsIntro = null;
        boolean cartItemItemCartItemInfoIsValid = false;
        int colorValidColorTitle = 0;
        java.lang.String javaLangStringCartItemItemCartItemInfoQty = null;
        boolean cartItemItemCartItemInfoInvalid = false;
        android.graphics.drawable.Drawable selectedDrawable = null;
        java.lang.String cartItemItemCartItemInfoItemName = null;
        int cartItemItemCartItemInfoQty = 0;

        // With a null item or null cartItemInfo every local keeps its default, so isValid is false
        // and isSelected false: the row binds as invalid and unselected, with no name or image.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    cartItemItemCartItemInfo = item.cartItemInfo;
                }


                if (cartItemItemCartItemInfo != null) {
                    cartItemItemCartItemInfoSalePrice = cartItemItemCartItemInfo.salePrice;
                    cartItemItemCartItemInfoQty = cartItemItemCartItemInfo.qty;
                    cartItemItemCartItemInfoItemImg = cartItemItemCartItemInfo.itemImg;
                    cartItemItemCartItemInfoGoodsIntro = cartItemItemCartItemInfo.goodsIntro;
                    cartItemItemCartItemInfoIsValid = cartItemItemCartItemInfo.isValid;
                    cartItemItemCartItemInfoIsSelected = cartItemItemCartItemInfo.isSelected;
                    cartItemItemCartItemInfoItemName = cartItemItemCartItemInfo.itemName;
                }
                // record which branch of the valid / selected choices was taken
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= cartItemItemCartItemInfoIsValid ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= cartItemItemCartItemInfoIsSelected ? 0x40L : 0x20L;
                }


                // Concatenation does not skip null: a salePrice of "12.50" gives the prefix
                // character followed by "12.50", and a null salePrice gives the prefix followed by
                // "null".
                cartItemItemCartItemInfoSalePrice = ("\uffe5") + (cartItemItemCartItemInfoSalePrice);
                javaLangStringCartItemItemCartItemInfoQty = java.lang.String.valueOf(cartItemItemCartItemInfoQty);
                // The color is resolved through titleView's context: cart_title_valid for valid
                // items, cart_title_invalid for the rest.
                colorValidColorTitle = ViewDataBinding.getColorFromResource(this.titleView, cartItemItemCartItemInfoIsValid ? R.color.cart_title_valid : R.color.cart_title_invalid);
                cartItemItemCartItemInfoInvalid = !(cartItemItemCartItemInfoIsValid);
                selectedDrawable = ((cartItemItemCartItemInfoIsSelected) ? ViewDataBinding.getDrawableFromResource(this.avatarView, R.drawable.ic_check_selected) : ViewDataBinding.getDrawableFromResource(this.avatarView, R.drawable.ic_check_normal));
        }
        // Click mapping: avatarView reports position 2, rootLayout 1, subtitleView 3, countView 4
        // and statusView 5.
        if ((dirtyFlags & 0x4L) != 0) {

            this.avatarView.setOnClickListener(onItemClick);
            this.rootLayout.setOnClickListener(onSelectClick);
            this.subtitleView.setOnClickListener(onAddClick);
            this.countView.setOnClickListener(onMinusClick);
            this.statusView.setOnClickListener(onDeleteClick);
        }
        // Visibility splits on isValid: avatar, subtitle, count, price and status views follow
        // isValid, while invalidTip and introText follow its negation; with isValid false the
        // price and count get false and the tip gets true.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatarView, selectedDrawable);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.avatarView, cartItemItemCartItemInfoIsValid);
            com.norvador.sjhw.binding.BindingAdapters2.loadRoundedImage(this.badgeView, cartItemItemCartItemInfoItemImg);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.invalidTip, cartItemItemCartItemInfoInvalid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, cartItemItemCartItemInfoGoodsIntro);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.introText, cartItemItemCartItemInfoInvalid);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.subtitleView, cartItemItemCartItemInfoIsValid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, cartItemItemCartItemInfoItemName);
            this.titleView.setTextColor(colorValidColorTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, javaLangStringCartItemItemCartItemInfoQty);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.countView, cartItemItemCartItemInfoIsValid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, cartItemItemCartItemInfoSalePrice);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.priceView, cartItemItemCartItemInfoIsValid);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.statusView, cartItemItemCartItemInfoIsValid);
        }
    }
    @Override
    public final void onPositionClick(int position, android.view.View viewArg) {
        com.norvador.sjhw.adapter.item.CartItemCompact cartItemItem = this.item;
        // listener != null
        boolean androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = false;
        // listener
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener itemListener = this.itemListener;



        switch (position) {
            case 1: {
                androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = (itemListener) != (null);
                if (androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2) {




                    itemListener.onItemClick(viewArg, cartItemItem);
                }
                break;
            }
            case 2: {
                androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = (itemListener) != (null);
                if (androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2) {




                    itemListener.onItemClick(viewArg, cartItemItem);
                }
                break;
            }
            case 3: {
                androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = (itemListener) != (null);
                if (androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2) {




                    itemListener.onItemClick(viewArg, cartItemItem);
                }
                break;
            }
            case 4: {
                androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = (itemListener) != (null);
                if (androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2) {




                    itemListener.onItemClick(viewArg, cartItemItem);
                }
                break;
            }
            case 5: {
                androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = (itemListener) != (null);
                if (androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2) {




                    itemListener.onItemClick(viewArg, cartItemItem);
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 listener, 0x2 item, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
