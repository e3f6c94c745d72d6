/*
 * Binds one paid order row in a list. An OrderItem supplies the order number, paid amount, item
 * count, status and detail list, and three views forward clicks to an ItemClickListener. setItem
 * and setListener store their input, set bit 0x2 or 0x1 and request a rebind. executeBindings
 * updates the views only for bit 0x2 or the full-refresh bit 0x4. onPositionClick reads the
 * listener and item at click time, so a new listener takes effect without any view update.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.listener.ViewClickListener;
import com.norvador.sjhw.adapter.item.OrderItem;
import com.norvador.sjhw.binding.BindingAdapters;

import app.util.CommonUtils;

/**
 * Implementing ClickCallback lets each ViewClickListener made in the constructor call
 * onPositionClick with its own id.
 */
public class RvOrderHasPaidBinding extends GoodsItemBinding5 implements ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // detail_panel has no binding expression and takes slot 8, the last of the 9 slots created
        // in the public constructor.
        sViewsWithIds.put(R.id.detail_panel, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mCountView;

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x4; all
     * access holds the lock on this.
     */
    private long mDirtyFlags = -1L;
    /**
     * One listener object per clickable view, made once in the constructor; ids 1, 2 and 3 are the
     * cases in onPositionClick.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public RvOrderHasPaidBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RvOrderHasPaidBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 0 observed local fields: neither input is observable, so onFieldChange never has work.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
        );
        this.divider.setTag(null);
        this.coverImage.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mCountView = (android.widget.TextView) bindings[5];
        this.mCountView.setTag(null);
        this.contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ViewClickListener(this, 2);
        mCallback3 = new ViewClickListener(this, 3);
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    /**
     * No view reads the listener during binding, so bit 0x1 leads to a pass with no view work, and
     * the new listener is picked up at the next click.
     */
    public void setListener(@Nullable final ItemClickListener listener) {
        this.clickHandler = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * All three ids do the same thing. Each reads clickHandler and goods at click time and passes
     * the clicked view and the item to onItemClick. A null listener makes the click do nothing,
     * and a null item is passed on as null. Any other id does nothing.
     */
    @Override
    public final void onPositionClick(int _flag, android.view.View view) {
        switch (_flag) {
            case 1:
                {
                    ItemClickListener listener = clickHandler;
                    OrderItem item = goods;
                    boolean result = listener != null;
                    if (result) {
                        listener.onItemClick(view, item);
                        break;
                    }
                    break;
                }
            case 2:
                {
                    ItemClickListener listener = clickHandler;
                    OrderItem item = goods;
                    boolean result = listener != null;
                    if (result) {
                        listener.onItemClick(view, item);
                        break;
                    }
                    break;
                }
            case 3:
                {
                    ItemClickListener listener = clickHandler;
                    OrderItem item = goods;
                    boolean result = listener != null;
                    if (result) {
                        listener.onItemClick(view, item);
                        break;
                    }
                    break;
                }
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter called during this pass
        // schedules another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderStatusItemOrderOrderStatus = null;
        java.lang.String executeBindingsCommonUtilsFormatD = null;
        java.lang.String orderNoLabel = null;
        java.lang.String payAmountLabel = null;
        java.lang.String countLabel = null;
        // The count defaults to 0, so a missing order or a null detail list gives a count label
        // with 0 between its prefix and suffix.
        int orderItemOrderOrderDetailsSize = 0;
        double orderItemOrderTotalPayAmount = 0;
        com.lornelio.malt.api.model.OrderInfo orderItemOrder = null;
        java.lang.String orderOrderStatus = null;
        java.lang.String orderOrderNo = null;
        java.util.List<com.lornelio.malt.api.model.CartItemInfo> orderOrderDetails = null;
        int temp0 = 0;
        java.lang.String temp1 = null;
        OrderItem item = goods;

        if ((dirtyFlags & 0x6L) != 0) {


            // The chain is null-checked at each step: a null item or null order leaves the amount
            // 0 and the status, number and detail list null.
            if (item != null) {
                // read OrderItem.order
                orderItemOrder = item.order;
            }


            if (orderItemOrder != null) {
                // read OrderItem.order.totalPayAmount
                orderItemOrderTotalPayAmount = orderItemOrder.totalPayAmount;
                // read OrderItem.order.orderStatus
                orderOrderStatus = orderItemOrder.orderStatus;
                // read OrderItem.order.orderNo
                orderOrderNo = orderItemOrder.orderNo;
                // read OrderItem.order.orderDetails
                orderOrderDetails = orderItemOrder.orderDetails;
            }

            orderStatusItemOrderOrderStatus = orderOrderStatus;

            executeBindingsCommonUtilsFormatD = CommonUtils.formatDecimal(orderItemOrderTotalPayAmount);
            // read ("订单编号：") + (OrderItem.order.orderNo)
            orderNoLabel = ("\u8ba2\u5355\u7f16\u53f7\uff1a") + (orderOrderNo);

            // read OrderItem.order.orderDetails.size()
            if (orderOrderDetails != null) {
                temp0 = orderOrderDetails.size();
            }
            orderItemOrderOrderDetailsSize = temp0;

            // read ("￥") + (CommonUtils.formatDecimal(OrderItem.order.totalPayAmount))
            payAmountLabel = ("\uffe5") + (executeBindingsCommonUtilsFormatD);


            // Example: an order with 3 detail entries gives the prefix, then "3", then the suffix
            // appended on the next line.
            temp1 = ("\u5171") + (orderItemOrderOrderDetailsSize);
            // read ((("共") + (OrderItem.order.orderDetails.size()))) + (("件"))
            countLabel = (temp1) + ("\u4ef6");
        }
        // Click listeners are attached only on a full refresh, i.e. the constructor's
        // invalidateAll or a later one; item changes do not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.divider.setOnClickListener(mCallback2);
            this.coverImage.setOnClickListener(mCallback3);
            this.contentLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same raw status string drives both setOrderCancelVisibility on coverImage and
            // setOrderStatus on priceText.
            BindingAdapters.setOrderCancelVisibility(this.coverImage, orderStatusItemOrderOrderStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, orderNoLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCountView, countLabel);
            // The detail list goes to setOrderItems as is, possibly null.
            BindingAdapters.setOrderItems(this.recyclerView, orderOrderDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, payAmountLabel);
            BindingAdapters.setOrderStatus(this.priceText, orderStatusItemOrderOrderStatus);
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
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change report returns false and schedules
        // nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 2 or 3 returns false, telling the caller the variable does not belong
        // to this layout.
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setItem((OrderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * goods is the same field onPositionClick reads, so a click reports the newest item even
     * before the rebind runs.
     */
    public void setItem(@Nullable final OrderItem item) {
        this.goods = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
