/*
 * Binds an order list row to an OrderListItem and an ItemClickListener through Android data
 * binding. setItemHandler sets dirty bit 0x1, setOrder sets 0x2 and invalidateAll sets 0x4.
 * executeBindings takes and clears those bits. When 0x2 or 0x4 is set, it builds the item-count,
 * amount and pay-number texts from the item's OrderInfo and feeds the detail list to the recycler;
 * on a full pass it also attaches three click stubs. The stubs call onPositionClick, which
 * forwards the clicked view and the current order to the handler stored in mListState.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.OrderInfo;
import com.solnorio.android.views.CountDownTextView;
import app.util.CommonUtils;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.OrderListItem;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.listener.ViewClickListener;

import java.util.List;

public class OrderItemBinding2 extends CountdownItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // count_down_view and status_text have no binding tags. These ids put them at slots 7 and
        // 8, so they can be passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.count_down_view, 7);
        sViewsWithIds.put(R.id.status_text, 8);
    }
    // views
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @NonNull
    private final TextView countText;
    @Nullable
    private final View.OnClickListener mCallback5;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 6 from binding tags, plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OrderItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange always returns false. The order of the
        // casts must match the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (CountDownTextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            );
        this.divider.setTag(null);
        this.icon.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        this.panel.setTag(null);
        this.recycler.setTag(null);
        this.timeText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ViewClickListener(this, 2);
        mCallback6 = new ViewClickListener(this, 3);
        mCallback4 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone triggers both the text group (mask 0x6) and the listener group (mask
                // 0x4).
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
        // Variable id 2 is the click handler and 3 is the order; any other id returns false.
        if (2 == variableId) {
            setItemHandler((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setOrder((OrderListItem) variable);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any setter call made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double orderOrderTotalPayAmount = 0;
        int orderOrderOrderDetailsSize = 0;
        OrderListItem Order = mOrder;
        String orderOrderPayNoText = null;
        String orderOrderTotalPayAmountText = null;
        String orderOrderOrderDetailsCountText = null;
        List<CartItemInfo> orderOrderOrderDetails = null;
        OrderInfo orderOrder = null;

        // Mask 0x6 covers setOrder (0x2) and a full pass (0x4). setItemHandler's 0x1 is outside it
        // because the handler is only read at click time. Example: dirty 0x1 gives 0x1 & 0x6 = 0,
        // so no text is rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {

                if (Order != null) {
                    // read order.order
                    orderOrder = Order.order;
                }


                // A missing order or OrderInfo leaves payNo null, the amount 0 and details null.
                // The pay-number text is then the fixed prefix followed by "null", because Java
                // string concatenation renders null that way, and the amount text is
                // formatDecimal(0) after its prefix.
                if (orderOrder != null) {
                    // read order.order.payNo
                    orderOrderPayNoText = orderOrder.payNo;
                    // read order.order.totalPayAmount
                    orderOrderTotalPayAmount = orderOrder.totalPayAmount;
                    // read order.order.orderDetails
                    orderOrderOrderDetails = orderOrder.orderDetails;
                }

            // read "支付编号：" + order.order.payNo
            orderOrderPayNoText = "支付编号：" + orderOrderPayNoText;
            // read CommonUtils.formatDecimal(order.order.totalPayAmount)
            String orderOrderTotalPayAmountFormatted = CommonUtils.formatDecimal(orderOrderTotalPayAmount);

                // A null detail list counts as 0 items. The count text is the size placed between
                // a fixed prefix and suffix, so three details produce the prefix, "3", then the
                // suffix.
                if (orderOrderOrderDetails != null) {
                    // read order.order.orderDetails.size()
                    orderOrderOrderDetailsSize = orderOrderOrderDetails.size();
                }

            // read "￥" + CommonUtils.formatDecimal(order.order.totalPayAmount)
            orderOrderTotalPayAmountText = "\uffe5" + orderOrderTotalPayAmountFormatted;
            // read "共" + order.order.orderDetails.size()
            String orderOrderOrderDetailsSizeText = "共" + orderOrderOrderDetailsSize;
            // read "共" + order.order.orderDetails.size() + "件"
            orderOrderOrderDetailsCountText = orderOrderOrderDetailsSizeText + "件";
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on full passes. They read mListState and mOrder on each
            // click, so later setters need no rewiring.
            this.divider.setOnClickListener(mCallback5);
            this.icon.setOnClickListener(mCallback6);
            this.panel.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // countText gets the item count, timeText the amount text and actionText the
            // pay-number text. The raw detail list, which may be null, goes to
            // BindingAdapters.setOrderItems for the recycler.
            TextViewBindingAdapter.setText(this.countText, orderOrderOrderDetailsCountText);
            BindingAdapters.setOrderItems(this.recycler, orderOrderOrderDetails);
            TextViewBindingAdapter.setText(this.timeText, orderOrderTotalPayAmountText);
            TextViewBindingAdapter.setText(this.actionText, orderOrderPayNoText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int id, View view) {
        // All three ids read mListState and mOrder at click time and, when a handler is set, pass
        // it the clicked view and the order. The handler tells panel, divider and icon apart by
        // the view; with no handler the click does nothing.
        switch(id) {
            case 1:
            {
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // itemHandler
                ItemClickListener itemHandler = mListState;
                // order
                OrderListItem order = mOrder;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, order);
                }
                break;
            }
            case 2:
            {
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // itemHandler
                ItemClickListener itemHandler = mListState;
                // order
                OrderListItem order = mOrder;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, order);
                }
                break;
            }
            case 3:
            {
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // itemHandler
                ItemClickListener itemHandler = mListState;
                // order
                OrderListItem order = mOrder;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, order);
                }
                break;
            }
        }
    }
    // setters
    public void setItemHandler(@Nullable ItemClickListener ItemHandler) {
        // The handler is kept in the inherited mListState field, which onPositionClick reads. Its
        // bit 0x1 lies outside every mask in executeBindings, so no view is rewritten.
        this.mListState = ItemHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setOrder(@Nullable OrderListItem Order) {
        // Bit 0x2 falls within mask 0x6, so the next pass rebuilds the texts and the recycler list
        // from the new order.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
