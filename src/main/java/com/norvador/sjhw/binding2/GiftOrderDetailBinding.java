/*
 * Shows the express company and tracking number of one GiftOrder in two text views, each after a
 * fixed label prefix. setGiftOrder stores the order and sets dirty bit 0x1, and invalidateAll sets
 * 0x2. executeBindings reads both fields and writes both texts when either bit is set. The order
 * is a plain field, so later edits to the GiftOrder object appear only after setGiftOrder or
 * invalidateAll runs again.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.R;

public class GiftOrderDetailBinding extends GiftOrderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-mapped views take slots 3 to 8. Slots 1 and 2 are the two bound text views, found by
        // tag, and slot 0 is the root, all within the size 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.logisticsHeader, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.logisticsCompanyNameText, 6);
        sViewsWithIds.put(R.id.shipDetailList, 7);
        sViewsWithIds.put(R.id.logisticsInfoText, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public GiftOrderDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GiftOrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.expressCompanyText.setTag(null);
        this.expressNoText.setTag(null);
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (32 == variableId) {
            setGiftOrder((com.lornelio.malt.api.model.GiftOrder) variable);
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



    @Override
    public void setGiftOrder(@Nullable com.lornelio.malt.api.model.GiftOrder GiftOrder) {
        this.giftOrder = GiftOrder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String expressCompanyString = null;
        java.lang.String expressNoString = null;
        // Read once into a local so the whole pass uses one order, even if setGiftOrder runs
        // meanwhile.
        com.lornelio.malt.api.model.GiftOrder giftOrder = this.giftOrder;

        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String giftOrderExpress = null;
                java.lang.String giftOrderExpressNo = null;

                // With a null order both parts stay null, and Java string concatenation turns each
                // into the text "null" after its label.
                if (giftOrder != null) {
                    // read giftOrder.express
                    giftOrderExpress = giftOrder.express;
                    // read giftOrder.expressNo
                    giftOrderExpressNo = giftOrder.expressNo;
                }


                // read ("物流公司：") + (giftOrder.express)
                expressCompanyString = "\u7269\u6d41\u516c\u53f8\uff1a" + giftOrderExpress;
                // read ("快递单号：") + (giftOrder.expressNo)
                expressNoString = "\u5feb\u9012\u5355\u53f7\uff1a" + giftOrderExpressNo;

        }
        // Example: express "X" and expressNo "123" put the two label prefixes followed by "X" and
        // "123" into the company and number views.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expressCompanyText, expressCompanyString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expressNoText, expressNoString);
        }
    }
}
