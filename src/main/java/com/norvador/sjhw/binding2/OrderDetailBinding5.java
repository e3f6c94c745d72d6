/*
 * Writes one OrderInfo into nine text views: the pay, coupon, delivery and total amounts, each
 * after a fixed prefix character, plus the address, contact name, phone, order number and creation
 * time. setOrderInfo stores the order and sets bit 0x1, and invalidateAll sets 0x2. When either
 * bit is set, executeBindings reads every field and rewrites all nine texts. The other twenty
 * mapped views are only passed to the OrderInfoBinding constructor; nothing here binds them.
 * OrderInfo is a plain field, so edits to it show only after setOrderInfo or invalidateAll.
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

import app.util.CommonUtils;

public class OrderDetailBinding5 extends OrderInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-mapped views fill slots 10 to 29. Slots 1 to 9 are the nine bound text views found by
        // binding tags, and slot 0 is the root, which is why mapBindings is asked for 30 slots.
        // Adding a view needs a new slot number and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.gift, 11);
        sViewsWithIds.put(R.id.expressCodeText, 12);
        sViewsWithIds.put(R.id.tXMapView, 13);
        sViewsWithIds.put(R.id.orderDeliveryNumberText, 14);
        sViewsWithIds.put(R.id.locationText, 15);
        sViewsWithIds.put(R.id.locationDetailText, 16);
        sViewsWithIds.put(R.id.locationList, 17);
        sViewsWithIds.put(R.id.nameText, 18);
        sViewsWithIds.put(R.id.phoneNumText, 19);
        sViewsWithIds.put(R.id.goodsList, 20);
        sViewsWithIds.put(R.id.orderNoDetail, 21);
        sViewsWithIds.put(R.id.orderNoText, 22);
        sViewsWithIds.put(R.id.orderNoCopy, 23);
        sViewsWithIds.put(R.id.orderNoTips, 24);
        sViewsWithIds.put(R.id.creatTime, 25);
        sViewsWithIds.put(R.id.payTime, 26);
        sViewsWithIds.put(R.id.sendTime, 27);
        sViewsWithIds.put(R.id.orderExpressCode, 28);
        sViewsWithIds.put(R.id.deliveryCodeCopy, 29);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public OrderDetailBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private OrderDetailBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parameter order of the OrderInfoBinding constructor, not slot order;
        // for example, slot 22 comes first and slot 7 is eighteenth. Swapping two views of the
        // same type would still compile but bind the wrong one.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.solnorio.android.views.CountDownTextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the nine views found by binding tags get their tags cleared.
        this.payAmountText.setTag(null);
        this.pickAddressText.setTag(null);
        this.contactNameText.setTag(null);
        this.contactPhoneText.setTag(null);
        this.couponAmountText.setTag(null);
        this.deliveryAmountText.setTag(null);
        this.totalAmountText.setTag(null);
        this.orderNumberText.setTag(null);
        this.createTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here: 0x2 alone forces every text to refresh, so a
                // pending 0x1 need not be kept.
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
        // Id 32 is the same constant setOrderInfo passes to notifyPropertyChanged; any other id
        // returns false.
        if (32 == variableId) {
            setOrderInfo((com.lornelio.malt.api.model.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no observable ever calls in and no change is
        // reported.
        return false;
    }



    @Override
    public void setOrderInfo(@Nullable com.lornelio.malt.api.model.OrderInfo OrderInfo) {
        this.orderInfo = OrderInfo;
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
            // Taking and zeroing the flags together under the lock lets a setOrderInfo that lands
            // mid-pass set new bits and request another pass.
            mDirtyFlags = 0;
        }
        java.lang.String formattedTotalPayAmount = null;
        java.lang.String orderInfoUserContactPhone = null;
        java.lang.String orderInfoPickAddress = null;
        java.lang.String orderInfoCreateTime = null;
        java.lang.String orderInfoTotalAmount = null;
        java.lang.String orderInfoUserContactName = null;
        java.lang.String orderInfoCouponAmount = null;
        java.lang.String orderInfoOrderNo = null;
        java.lang.String orderInfoDeliveryAmount = null;
        // One read of the field makes every text in this pass come from the same order.
        com.lornelio.malt.api.model.OrderInfo orderInfo = this.orderInfo;
        java.lang.String totalAmountString = null;
        java.lang.String couponAmountString = null;
        java.lang.String deliveryAmountString = null;
        java.lang.String totalPayAmountString = null;
        // Stays 0 when orderInfo is null. It is the only numeric amount here and the only one
        // formatted by CommonUtils.formatDecimal; the other amounts are already strings and only
        // get the prefix.
        double orderInfoTotalPayAmount = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null order the five plain texts are written as null. The three prefixed
                // string amounts become the prefix followed by "null" through Java string
                // concatenation.
                if (orderInfo != null) {
                    // read orderInfo.totalPayAmount
                    orderInfoTotalPayAmount = orderInfo.totalPayAmount;
                    // read orderInfo.userContactPhone
                    orderInfoUserContactPhone = orderInfo.userContactPhone;
                    // read orderInfo.pickAddress
                    orderInfoPickAddress = orderInfo.pickAddress;
                    // read orderInfo.createTime
                    orderInfoCreateTime = orderInfo.createTime;
                    // read orderInfo.totalAmount
                    orderInfoTotalAmount = orderInfo.totalAmount;
                    // read orderInfo.userContactName
                    orderInfoUserContactName = orderInfo.userContactName;
                    // read orderInfo.couponAmount
                    orderInfoCouponAmount = orderInfo.couponAmount;
                    // read orderInfo.orderNo
                    orderInfoOrderNo = orderInfo.orderNo;
                    // read orderInfo.deliveryAmount
                    orderInfoDeliveryAmount = orderInfo.deliveryAmount;
                }


                // read formatAmount(orderInfo.totalPayAmount)
                formattedTotalPayAmount = CommonUtils.formatDecimal(orderInfoTotalPayAmount);
                // read ("￥") + (orderInfo.totalAmount)
                totalAmountString = "\uffe5" + orderInfoTotalAmount;
                // read ("￥") + (orderInfo.couponAmount)
                couponAmountString = "\uffe5" + orderInfoCouponAmount;
                // read ("￥") + (orderInfo.deliveryAmount)
                deliveryAmountString = "\uffe5" + orderInfoDeliveryAmount;
                // read ("￥") + (formatAmount(orderInfo.totalPayAmount))
                totalPayAmountString = "\uffe5" + formattedTotalPayAmount;

        }
        // Example: a couponAmount of "5.00" gives couponAmountText the prefix plus "5.00". A
        // totalPayAmount of 12.5 gives payAmountText the prefix plus whatever formatDecimal
        // returns for 12.5.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payAmountText, totalPayAmountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickAddressText, orderInfoPickAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactNameText, orderInfoUserContactName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactPhoneText, orderInfoUserContactPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponAmountText, couponAmountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryAmountText, deliveryAmountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalAmountText, totalAmountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumberText, orderInfoOrderNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, orderInfoCreateTime);
        }
    }
}
