/*
 * Fills a list row with the creation time, point total, gift and status of the GiftOrder inside a
 * GiftOrderItem, and forwards row clicks to an ItemClickListener. setClickHandler sets bit 0x1,
 * setGiftItem sets 0x2 and invalidateAll sets 0x4. executeBindings rewrites the four texts for 0x2
 * or 0x4. It attaches the root's click listener only for 0x4, because that listener object is made
 * once in the constructor. The handler itself is read at click time in onPositionClick, so
 * changing it needs no text rebind.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.listener.ViewClickListener;

import app.util.CommonUtils;

public class GiftOrderItemBinding extends ProductPanelBinding implements com.norvador.sjhw.listener.ViewClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so every view, root included, is found by its binding tag, filling slots
        // 0 to 4 of the size-5 array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Built once in the constructor with this binding as its ClickCallback and the id 1, then
     * attached to the root in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView0;
    @NonNull
    private final TextView mCreateTimeText;
    @NonNull
    private final TextView mPointsText;
    @NonNull
    private final TextView mGiftText;
    @NonNull
    private final TextView mStatusText;
    private long mDirtyFlags = -1L;

    public GiftOrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GiftOrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views go to the superclass and no observables are registered; this class keeps its
        // own references to the five views.
        super(bindingComponent, root, 0
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mCreateTimeText = (android.widget.TextView) bindings[1];
        this.mCreateTimeText.setTag(null);
        this.mPointsText = (android.widget.TextView) bindings[2];
        this.mPointsText.setTag(null);
        this.mGiftText = (android.widget.TextView) bindings[3];
        this.mGiftText.setTag(null);
        this.mStatusText = (android.widget.TextView) bindings[4];
        this.mStatusText.setTag(null);
        setRootTag(root);
        // listeners
        mboundView0 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 2 and 3 must match the ids the two setters below pass to notifyPropertyChanged.
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setGiftItem((com.norvador.sjhw.adapter.item.GiftOrderItem) variable);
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



    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setGiftItem(@Nullable com.norvador.sjhw.adapter.item.GiftOrderItem GiftItem) {
        this.giftItem = GiftItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String giftItemGiftOrderCreateTimeString = null;
        java.lang.String giftItemGiftOrderTotalPointString = null;
        java.lang.String giftItemGiftOrderStatus = null;
        java.lang.String giftItemGiftOrderGift = null;
        // These defaults are used when giftItem or its order is null: time 0, points 0, and a null
        // gift and status are still written to the views.
        int giftItemGiftOrderTotalPoint = 0;
        com.norvador.sjhw.adapter.item.GiftOrderItem giftItem = this.giftItem;
        com.lornelio.malt.api.model.GiftOrder giftItemGiftOrder = null;
        long giftItemGiftOrderCreateTime = 0;

        // Mask 0x6 covers a new giftItem (0x2) and a full rebind (0x4). A change of only the click
        // handler (0x1) leaves the texts untouched.
        if ((dirtyFlags & 0x6L) != 0) {





                    if (giftItem != null) {
                        // read giftItem.giftOrder
                        giftItemGiftOrder = giftItem.giftOrder;
                    }
                    if (giftItemGiftOrder != null) {
                        // read giftItem.giftOrder.gift
                        giftItemGiftOrderGift = giftItemGiftOrder.gift;
                        // read giftItem.giftOrder.createTime
                        giftItemGiftOrderCreateTime = giftItemGiftOrder.createTime;
                        // read giftItem.giftOrder.totalPoint
                        giftItemGiftOrderTotalPoint = giftItemGiftOrder.totalPoint;
                        // read giftItem.giftOrder.status
                        giftItemGiftOrderStatus = giftItemGiftOrder.status;
                    }


                // read formatTime(giftItem.giftOrder.createTime, "yyyy-MM-dd\nHH:mm:ss")
                giftItemGiftOrderCreateTimeString = CommonUtils.formatTime(giftItemGiftOrderCreateTime, "yyyy-MM-dd\nHH:mm:ss");
                    // read (giftItem.giftOrder.totalPoint) + ("分")
                    giftItemGiftOrderTotalPointString = giftItemGiftOrderTotalPoint + "\u5206";
        }
        // Example: the constructor's invalidateAll leaves 0x4, so the first pass runs both blocks.
        // A later setGiftItem gives only 0x2, which skips this block and keeps the listener
        // already set.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRootLayout.setOnClickListener(mboundView0);
        }
        // Example: a totalPoint of 120 puts "120" followed by the fixed suffix character in
        // mPointsText. The time pattern string holds a newline between its date and time parts.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCreateTimeText, giftItemGiftOrderCreateTimeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPointsText, giftItemGiftOrderTotalPointString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mGiftText, giftItemGiftOrderGift);
            // Status goes through an app binding adapter rather than plain setText; that adapter
            // decides what each status shows.
            com.norvador.sjhw.binding.BindingAdapters.setGiftOrderStatus(this.mStatusText, giftItemGiftOrderStatus);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = this.clickHandler;
        // giftItem
        com.norvador.sjhw.adapter.item.GiftOrderItem giftItem = this.giftItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // Both fields were copied to locals first, so a setter on another thread cannot make the
        // handler null between this check and the call. The position argument is not used: the
        // listener gets the clicked view and the current giftItem, which may be null.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onItemClick(callbackArg_0, giftItem);
        }
    }
}
