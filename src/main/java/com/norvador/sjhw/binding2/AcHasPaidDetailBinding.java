/*
 * Binds a paid order's details and an expand flag onto a detail screen's views. Two inputs feed
 * it. setOrderInfo stores an OrderInfo, and setCanOperate stores and observes an
 * ObservableBoolean. Each setter marks a dirty bit and requests a rebind. executeBindings then
 * takes and clears the bits and reads only the inputs whose bits are set. It builds labels and
 * visibility flags and pushes them to the views through TextViewBindingAdapter and the project
 * binding adapters. Bit 0x1 tracks the boolean, 0x2 the order and 0x4 a full refresh, so mask 0x5
 * selects the boolean's updates and mask 0x6 selects the order's updates.
 */
package com.norvador.sjhw.binding2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.OrderInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters3;

import app.util.CommonUtils;

/**
 * The superclass receives views from the bindings array built in the public constructor; only the
 * root ConstraintLayout is kept here, as mboundView0.
 */
public class AcHasPaidDetailBinding extends HasPaidDetailBinding  {

    /**
     * Null because mapBindings gets no included layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression get fixed slots 20 to 35 of the bindings array, next to
        // the bound views in the lower slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.doc, 20);
        sViewsWithIds.put(R.id.more_btn, 21);
        sViewsWithIds.put(R.id.cancel_btn, 22);
        sViewsWithIds.put(R.id.call_btn, 23);
        sViewsWithIds.put(R.id.add_with_out, 24);
        sViewsWithIds.put(R.id.rv_goods, 25);
        sViewsWithIds.put(R.id.text3, 26);
        sViewsWithIds.put(R.id.text4, 27);
        sViewsWithIds.put(R.id.text5, 28);
        sViewsWithIds.put(R.id.divider3, 29);
        sViewsWithIds.put(R.id.btn_submit, 30);
        sViewsWithIds.put(R.id.text1, 31);
        sViewsWithIds.put(R.id.divider2, 32);
        sViewsWithIds.put(R.id.text0, 33);
        sViewsWithIds.put(R.id.text11, 34);
        sViewsWithIds.put(R.id.text12, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x4; every
     * read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * 36 entries cover the highest slot, 35, which sViewsWithIds gives to text12.
     */
    public AcHasPaidDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private AcHasPaidDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the only one, index 0, is the
        // ObservableBoolean registered in setCanOperate. Each cast must match the view type in its
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[23]
                , (android.view.View) bindings[29]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[33]
                , (android.view.View) bindings[32]
                , (android.widget.TextView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (com.solnorio.android.tabbar.TitleToolbar) bindings[20]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags that marked these views for mapBindings, now that each view is held in a
        // field.
        this.expandArea.setTag(null);
        this.logisticCompanyArea.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.logisticInfoArea.setTag(null);
        this.closedArea.setTag(null);
        this.payAmountText.setTag(null);
        this.pickAddressText.setTag(null);
        this.contactNameText.setTag(null);
        this.contactPhoneText.setTag(null);
        this.logisticCompanyRow.setTag(null);
        this.couponAmountText.setTag(null);
        this.deliveryAmountText.setTag(null);
        this.logisticCompanyText.setTag(null);
        this.logisticNumberText.setTag(null);
        this.expandContent.setTag(null);
        this.totalAmountText.setTag(null);
        this.orderNoText.setTag(null);
        this.createTimeText.setTag(null);
        this.payTimeText.setTag(null);
        this.orderStatusText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view, even before
        // either input is set.
        invalidateAll();
    }

    /**
     * Registering at local field 0 comes first, so later set calls on the observable reach
     * onFieldChange; passing null drops the earlier registration.
     */
    @Override
    public void setCanOperate(@Nullable final androidx.databinding.ObservableBoolean expanded) {
        updateRegistration(0, expanded);
        this.expanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told at once, but the views change only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setter called during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when order is null: amount 0 and null strings, so every label still
        // builds, e.g. the logistic number label becomes its prefix followed by "null".
        double orderTotalPayAmount = 0;
        ObservableBoolean expanded = this.expanded;
        OrderInfo order = this.order;
        boolean expandedGet = false;
        // The boolean is read only for bit 0x1 or 0x4; with a null observable expandedGet stays
        // false and both expand views receive false.
        if ((dirtyFlags & 0x5L) != 0 && expanded != null) {
            // read expanded.get()
            expandedGet = expanded.get();
        }
        java.lang.String orderLogisticNumber = null;
        java.lang.String orderCreateTime = null;
        java.lang.String orderTotalAmount = null;
        java.lang.String orderUserContactName = null;
        java.lang.String orderOrderNo = null;
        java.lang.String orderLogisticCompanyType = null;
        java.lang.String orderUserContactPhone = null;
        java.lang.String orderPickAddress = null;
        java.lang.String orderOrderStatus = null;
        java.lang.String orderPayTime = null;
        java.lang.String orderCouponAmount = null;
        java.lang.String orderDeliveryAmount = null;
        java.lang.String executeBindingsCommonUtilsFormatD = null;
        java.lang.String logisticNumberLabel = null;
        java.lang.String totalAmountLabel = null;
        java.lang.String logisticCompanyLabel = null;
        java.lang.String couponAmountLabel = null;
        java.lang.String deliveryAmountLabel = null;
        java.lang.String payAmountLabel = null;
        boolean orderLogisticCompanyTypeEmpty = false;
        boolean orderOrderStatusClosed = false;
        boolean logisticCompanyVisible = false;
        // Order values are derived only for bit 0x2 or 0x4; otherwise the locals keep their
        // defaults and the order views below are not touched.
        if ((dirtyFlags & 0x6L) != 0) {

            if (order != null) {
                // read Order.totalPayAmount
                orderTotalPayAmount = order.totalPayAmount;
                // read Order.logisticNumber
                orderLogisticNumber = order.logisticNumber;
                // read Order.createTime
                orderCreateTime = order.createTime;
                // read Order.totalAmount
                orderTotalAmount = order.totalAmount;
                // read Order.userContactName
                orderUserContactName = order.userContactName;
                // read Order.orderNo
                orderOrderNo = order.orderNo;
                // read Order.logisticCompanyType
                orderLogisticCompanyType = order.logisticCompanyType;
                // read Order.userContactPhone
                orderUserContactPhone = order.userContactPhone;
                // read Order.pickAddress
                orderPickAddress = order.pickAddress;
                // read Order.orderStatus
                orderOrderStatus = order.orderStatus;
                // read Order.payTime
                orderPayTime = order.payTime;
                // read Order.couponAmount
                orderCouponAmount = order.couponAmount;
                // read Order.deliveryAmount
                orderDeliveryAmount = order.deliveryAmount;
            }

            // read CommonUtils.formatDecimal(Order.totalPayAmount)
            executeBindingsCommonUtilsFormatD = CommonUtils.formatDecimal(orderTotalPayAmount);
            // read ("物流单号：") + (Order.logisticNumber)
            logisticNumberLabel = ("\u7269\u6d41\u5355\u53f7\uff1a") + (orderLogisticNumber);
            // read ("￥") + (Order.totalAmount)
            totalAmountLabel = ("\uffe5") + (orderTotalAmount);
            // read TextUtils.isEmpty(Order.logisticCompanyType)
            orderLogisticCompanyTypeEmpty = TextUtils.isEmpty(orderLogisticCompanyType);
            // read ("物流公司：") + (Order.logisticCompanyType)
            logisticCompanyLabel = ("\u7269\u6d41\u516c\u53f8\uff1a") + (orderLogisticCompanyType);
            // read "CLOSED".equals(Order.orderStatus)
            orderOrderStatusClosed = "CLOSED".equals(orderOrderStatus);
            // read ("￥") + (Order.couponAmount)
            couponAmountLabel = ("\uffe5") + (orderCouponAmount);
            // read ("￥") + (Order.deliveryAmount)
            deliveryAmountLabel = ("\uffe5") + (orderDeliveryAmount);

            // Records the emptiness result as bit 0x10 (empty) or 0x8 (not empty) in this pass's
            // local copy only; these bits never reach mDirtyFlags and only feed
            // logisticInfoVisible. Example: type "" sets 0x10, so with status "PAID"
            // logisticInfoVisible is true; a non-empty type sets 0x8 and leaves it false.
            if ((dirtyFlags & 0x6L) != 0) {
                if (orderLogisticCompanyTypeEmpty) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read ("￥") + (CommonUtils.formatDecimal(Order.totalPayAmount))
            payAmountLabel = ("\uffe5") + (executeBindingsCommonUtilsFormatD);
            // read !TextUtils.isEmpty(Order.logisticCompanyType)
            logisticCompanyVisible = !orderLogisticCompanyTypeEmpty;
        }
        // the logistic info area shows only when no logistic company is set and the order is not closed
        boolean logisticInfoVisible = (dirtyFlags & 0x6L) != 0 && orderLogisticCompanyTypeEmpty
                ? (dirtyFlags & 0x10L) != 0 ? !orderOrderStatusClosed : false : false;
        // The expand views change only for bit 0x1 or 0x4, so an order update leaves them as they
        // were.
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views take the same flag, so they always switch together.
            BindingAdapters3.setVisible(this.expandArea, expandedGet);
            BindingAdapters3.setVisible(this.expandContent, expandedGet);
        }
        // With a null order this block still runs and writes the defaults, so no stale text from
        // an earlier order remains.
        if ((dirtyFlags & 0x6L) != 0) {

            // logisticCompanyArea, logisticCompanyRow, logisticCompanyText and logisticNumberText
            // all follow logisticCompanyVisible, so they switch together whenever
            // logisticCompanyType becomes empty or non-empty.
            BindingAdapters3.setVisible(this.logisticCompanyArea, logisticCompanyVisible);
            BindingAdapters3.setVisible(this.logisticInfoArea, logisticInfoVisible);
            // The closed flag comes from a case-sensitive match on CLOSED, so a status of "closed"
            // leaves it false for both closedArea and payTimeText.
            BindingAdapters3.setGone(this.closedArea, orderOrderStatusClosed);
            TextViewBindingAdapter.setText(this.payAmountText, payAmountLabel);
            TextViewBindingAdapter.setText(this.pickAddressText, orderPickAddress);
            TextViewBindingAdapter.setText(this.contactNameText, orderUserContactName);
            TextViewBindingAdapter.setText(this.contactPhoneText, orderUserContactPhone);
            BindingAdapters3.setVisible(this.logisticCompanyRow, logisticCompanyVisible);
            TextViewBindingAdapter.setText(this.couponAmountText, couponAmountLabel);
            TextViewBindingAdapter.setText(this.deliveryAmountText, deliveryAmountLabel);
            TextViewBindingAdapter.setText(this.logisticCompanyText, logisticCompanyLabel);
            BindingAdapters3.setVisible(this.logisticCompanyText, logisticCompanyVisible);
            TextViewBindingAdapter.setText(this.logisticNumberText, logisticNumberLabel);
            BindingAdapters3.setVisible(this.logisticNumberText, logisticCompanyVisible);
            TextViewBindingAdapter.setText(this.totalAmountText, totalAmountLabel);
            TextViewBindingAdapter.setText(this.orderNoText, orderOrderNo);
            TextViewBindingAdapter.setText(this.createTimeText, orderCreateTime);
            TextViewBindingAdapter.setText(this.payTimeText, orderPayTime);
            BindingAdapters3.setGone(this.payTimeText, orderOrderStatusClosed);
            // setDetailOrderStatus receives the raw status string, which is null when no order is
            // set.
            BindingAdapters.setDetailOrderStatus(this.orderStatusText, orderOrderStatus);
        }
    }

    /**
     * Reports pending work while any dirty bit is still set, including the initial -1.
     */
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
            // Replaces the flags instead of OR-ing them; 0x4 alone is enough because every update
            // mask in executeBindings includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object change that ObservableBoolean.set reports, marks bit 0x1;
     * returning true makes the base class schedule the rebind.
     */
    private boolean onExpandedChanged(androidx.databinding.ObservableBoolean Expanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match the notifyPropertyChanged calls in setCanOperate (8) and setOrderInfo (32).
        // Other ids return false, and a value of the wrong type throws ClassCastException.
        if (8 == variableId) {
            setCanOperate((androidx.databinding.ObservableBoolean) variable);
        } else if (32 == variableId) {
            setOrderInfo((OrderInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The order is not observed, so later changes to its fields show only after this setter or
     * invalidateAll runs again.
     */
    @Override
    public void setOrderInfo(@Nullable final OrderInfo order) {
        this.order = order;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
}
